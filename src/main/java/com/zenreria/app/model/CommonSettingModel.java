/*
 * Holds platform-wide settings parsed from one JSON object. These are rebate percentages for three
 * member levels and for shopping, point rewards for sign-in, tasks, promotion and profile
 * completion, a cash conversion rate, a service phone, promotional images and VIP fees. Every
 * value, numbers included, is kept as the raw string from the inherited get helper, so callers
 * parse rates and fees themselves. Only the hot-word list is transformed on the way out, split at
 * commas.
 */
package com.zenreria.app.model;

import com.hemaapp.hm_FrameWork.PoplarObject;

import org.json.JSONObject;

public class CommonSettingModel extends PoplarObject {

	/** 平台固定关键字 逗号分割 */
	private String promotionHotWord;
	/**	一级会员返利百分比 */
	private String from1BackRate;
	/** 客服电话 */
	private String servicePhone;
	/** 发展会员赠送积分 */
	private String promotionExperience;
	/** 三级会员返利百分比 */
	private String from3BackRate;
	/** 用户连续签到7天的赠送 */
	private String daySignIn7Mi;
	/** 用户提现时转换比例 */
	private String miCashChargeRate;
	/** 完善用户资料赠送积分 */
	private String completeUserInfoExperience;
	/** 用户购物时返利比例 */
	private String backRate;
	/** 用户每日第一次任务赠送的积分 */
	private String taskExperience;
	/** 用户每日第一次签到赠送的积分 */
	private String daySignInExperience;
	/** 二级会员返利百分比 */
	private String from2BackRate;
	/** 99包邮专场广告图 */
	private String image99FreeShip;
	/** 专属广告图 */
	private String imageSpree;
	/** VIP年费现费用 */
	private String vipYearFee;
	/** VIP老用户续费年费 */
	private String vipYearOldFee;
	
	/**
	 * Each key equals its field name, and no value is validated or converted here. Adding a
	 * setting therefore means a field, a line here and a getter that use the same key.
	 */
	public CommonSettingModel(JSONObject jsonObject) {
		promotionHotWord = get(jsonObject, "promotionHotWord");
		from1BackRate = get(jsonObject, "from1BackRate");
		servicePhone = get(jsonObject, "servicePhone");
		promotionExperience = get(jsonObject, "promotionExperience");
		from3BackRate = get(jsonObject, "from3BackRate");
		daySignIn7Mi = get(jsonObject, "daySignIn7Mi");
		miCashChargeRate = get(jsonObject, "miCashChargeRate");
		completeUserInfoExperience = get(jsonObject, "completeUserInfoExperience");
		backRate = get(jsonObject, "backRate");
		taskExperience = get(jsonObject, "taskExperience");
		daySignInExperience = get(jsonObject, "daySignInExperience");
		from2BackRate = get(jsonObject, "from2BackRate");
		image99FreeShip = get(jsonObject, "image99FreeShip");
		imageSpree = get(jsonObject, "imageSpree");
		vipYearFee = get(jsonObject, "vipYearFee");
		vipYearOldFee = get(jsonObject, "vipYearOldFee");
	}

	/**
	 * Splits at each comma without trimming, so "a, b" gives ["a", " b"]. String.split drops
	 * trailing empty entries, so "a,b," gives ["a", "b"]. The getter returns an array while the
	 * setter takes the joined string, so the stored form stays comma-separated.
	 */
	public String[] getPromotionHotWord() {
		return promotionHotWord.split(",");
	}

	public void setPromotionHotWord(String promotionHotWord) {
		this.promotionHotWord = promotionHotWord;
	}

	/**
	 * The three level rates are separate fields, and no sum or ordering between them is enforced.
	 */
	public String getFrom1BackRate() {
		return from1BackRate;
	}

	public void setFrom1BackRate(String from1BackRate) {
		this.from1BackRate = from1BackRate;
	}

	public String getServicePhone() {
		return servicePhone;
	}

	public void setServicePhone(String servicePhone) {
		this.servicePhone = servicePhone;
	}

	public String getPromotionExperience() {
		return promotionExperience;
	}

	public void setPromotionExperience(String promotionExperience) {
		this.promotionExperience = promotionExperience;
	}

	public String getFrom3BackRate() {
		return from3BackRate;
	}

	public void setFrom3BackRate(String from3BackRate) {
		this.from3BackRate = from3BackRate;
	}

	public String getDaySignIn7Mi() {
		return daySignIn7Mi;
	}

	public void setDaySignIn7Mi(String daySignIn7Mi) {
		this.daySignIn7Mi = daySignIn7Mi;
	}

	/**
	 * Stored as text like every other rate here; nothing in this class applies it to an amount.
	 */
	public String getMiCashChargeRate() {
		return miCashChargeRate;
	}

	public void setMiCashChargeRate(String miCashChargeRate) {
		this.miCashChargeRate = miCashChargeRate;
	}

	public String getCompleteUserInfoExperience() {
		return completeUserInfoExperience;
	}

	public void setCompleteUserInfoExperience(String completeUserInfoExperience) {
		this.completeUserInfoExperience = completeUserInfoExperience;
	}

	public String getBackRate() {
		return backRate;
	}

	public void setBackRate(String backRate) {
		this.backRate = backRate;
	}

	public String getTaskExperience() {
		return taskExperience;
	}

	public void setTaskExperience(String taskExperience) {
		this.taskExperience = taskExperience;
	}

	public String getDaySignInExperience() {
		return daySignInExperience;
	}

	public void setDaySignInExperience(String daySignInExperience) {
		this.daySignInExperience = daySignInExperience;
	}

	public String getFrom2BackRate() {
		return from2BackRate;
	}

	public void setFrom2BackRate(String from2BackRate) {
		this.from2BackRate = from2BackRate;
	}

	public String getImageSpree() {
		return imageSpree;
	}

	public void setImageSpree(String imageSpree) {
		this.imageSpree = imageSpree;
	}

	/**
	 * Both VIP fees are strings, and callers choose between the current fee and the renewal fee.
	 */
	public String getVipYearFee() {
		return vipYearFee;
	}

	public void setVipYearFee(String vipYearFee) {
		this.vipYearFee = vipYearFee;
	}

	public String getVipYearOldFee() {
		return vipYearOldFee;
	}

	public void setVipYearOldFee(String vipYearOldFee) {
		this.vipYearOldFee = vipYearOldFee;
	}

	public String getImage99FreeShip() {
		return image99FreeShip;
	}

	public void setImage99FreeShip(String image99FreeShip) {
		this.image99FreeShip = image99FreeShip;
	}

}
