/*
 * Holds one activity notification item parsed from a JSON object, with every field kept as the raw
 * string from the inherited get helper. Two members derive values instead of returning fields:
 * getCreateTime turns the stored timestamp into a short display string relative to the current
 * date, and hasOverdue compares the end date with today.
 */
package com.zenreria.app.model;

import com.hemaapp.hm_FrameWork.PoplarObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class ActivityListModel extends PoplarObject {

	private String id;
	/** 通知创建时间 */
	private String createTime;
	/** 是否已读 */
	private String isRead;
	/** 活动id */
	private String activityId;
	/** 活动标题 */
	private String activityTitle;
	/** 活动描述 */
	private String activityBrief;
	/** 活动配图 */
	private String activityCover;
	/** 跳转类型 */
	private String activitySkipType;
	/** 跳转目标id */
	private String activitySkipId;
	/** 文章id */
	private String activityRichId;
	/** 活动结束时间 (yyyy-MM-dd类型)*/
	private String activityEndDate;

	/**
	 * Each key matches its field name. Values are stored unconverted, so the date strings are only
	 * parsed when getCreateTime or hasOverdue runs.
	 */
	public ActivityListModel(JSONObject jsonObject) {
		id = get(jsonObject, "id");
		createTime = get(jsonObject, "createTime");
		isRead = get(jsonObject, "isRead");
		activityId = get(jsonObject, "activityId");
		activityTitle = get(jsonObject, "activityTitle");
		activityBrief = get(jsonObject, "activityBrief");
		activityCover = get(jsonObject, "activityCover");
		activitySkipType = get(jsonObject, "activitySkipType");
		activitySkipId = get(jsonObject, "activitySkipId");
		activityRichId = get(jsonObject, "activityRichId");
		activityEndDate = get(jsonObject, "activityEndDate");
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/** 按今天、本年、更早三种格式显示创建时间 */
	public String getCreateTime() {
		// Returns a display string, not the stored value: if that string is passed back to
		// setCreateTime, a later call no longer parses it and returns it unchanged. Today and
		// createTime are compared as text. Equal first ten characters (the yyyy-MM-dd part) give
		// "今天 14:05", equal first four (the year) give "MM/dd 14:05", and anything else gives
		// "yyyy/MM/dd 14:05". A createTime that does not parse as yyyy-MM-dd HH:mm:ss is returned
		// as is.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String now = sdf.format(new Date());
		try {
			Date date = sdf.parse(createTime);
			if (now.substring(0, 10).equals(createTime.substring(0, 10))) {
				// 发布于当天
				return "今天 "+new SimpleDateFormat("HH:mm").format(date);
			} else if (now.substring(0, 4).equals(createTime.substring(0, 4))) {
				// 不是今天但在本年内
				return new SimpleDateFormat("MM/dd HH:mm").format(date);
			} else {
				return new SimpleDateFormat("yyyy/MM/dd HH:mm").format(date);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getIsRead() {
		return isRead;
	}

	public void setIsRead(String isRead) {
		this.isRead = isRead;
	}

	public String getActivityId() {
		return activityId;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public String getActivityTitle() {
		return activityTitle;
	}

	public void setActivityTitle(String activityTitle) {
		this.activityTitle = activityTitle;
	}

	public String getActivityBrief() {
		return activityBrief;
	}

	public void setActivityBrief(String activityBrief) {
		this.activityBrief = activityBrief;
	}

	public String getActivityCover() {
		return activityCover;
	}

	public void setActivityCover(String activityCover) {
		this.activityCover = activityCover;
	}

	public String getActivitySkipType() {
		return activitySkipType;
	}

	public void setActivitySkipType(String activitySkipType) {
		this.activitySkipType = activitySkipType;
	}

	public String getActivitySkipId() {
		return activitySkipId;
	}

	public void setActivitySkipId(String activitySkipId) {
		this.activitySkipId = activitySkipId;
	}

	public String getActivityRichId() {
		return activityRichId;
	}

	public void setActivityRichId(String activityRichId) {
		this.activityRichId = activityRichId;
	}

	public String getActivityEndDate() {
		return activityEndDate;
	}

	public void setActivityEndDate(String activityEndDate) {
		this.activityEndDate = activityEndDate;
	}

	/** true：过期了 */
	public boolean hasOverdue() {
		// Both dates pass through the same yyyy-MM-dd pattern, so the time of day is dropped and
		// the activity counts as running through its whole end day; only the days after it return
		// true. An end date that fails to parse also returns true.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String today = sdf.format(new Date());
		try {
			Date endDate = sdf.parse(activityEndDate);
			Date todayDate = sdf.parse(today);
			// 今天晚于结束日期,说明活动已经过期
			return todayDate.after(endDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return true;
	}

}
