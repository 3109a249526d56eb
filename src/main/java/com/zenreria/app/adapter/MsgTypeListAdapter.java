/*
 * Builds a message-center list with one row per message category and, only when there are
 * activities, a heading row followed by one row per activity. getCount and getItemViewType share
 * the same position layout, and getView picks one of three layouts by that type before setType or
 * setActivityItem fills it in. Tapping a category opens MsgActivity for its type and marks it
 * read. Tapping an activity that is not overdue routes by its skip type to a goods page, a web
 * page, a video or a URL helper.
 */
package com.zenreria.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenreria.app.MyAdapter;
import com.zenreria.app.MyApplication;
import com.zenreria.app.MyUtil;
import com.zenreria.app.activity.GoodsDetailActivity;
import com.zenreria.app.activity.LoginActivity;
import com.zenreria.app.activity.MsgActivity;
import com.zenreria.app.activity.PlayVideoActivity;
import com.zenreria.app.activity.WebViewActivityTaobao;
import com.zenreria.app.model.ActivityListModel;
import com.zenreria.app.model.MsgTypeListModel;
import com.zenreria.miooo.R;

import java.util.ArrayList;

public class MsgTypeListAdapter extends MyAdapter {

	private ArrayList<MsgTypeListModel> types;
	/**
	 * Both lists are kept by reference, so callers change them and then notify the adapter.
	 */
	private ArrayList<ActivityListModel> activitys;

	public MsgTypeListAdapter(Context context,
			ArrayList<MsgTypeListModel> list,
			ArrayList<ActivityListModel> activityList) {
		super(context);
		this.types = list;
		this.activitys = activityList;
	}

	@Override
	public int getCount() {
		// The extra 1 is the heading row, which is added only when activities exist. For example,
		// 3 categories and 2 activities give 6 rows, while 3 categories and no activities give 3.
		return activitys.size() == 0 ? types.size() : 1 + types.size()
				+ activitys.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		// This must match the three values getItemViewType returns, so the list keeps a separate
		// recycle pool for each layout.
		return 3;
	}

	@Override
	public int getItemViewType(int position) {
		// With 3 categories, positions 0 to 2 are type 0, position 3 is the heading (type 1) and
		// positions 4 and up are type 2. Types 1 and 2 only appear when activities exist.
		if (position < types.size())
			return 0;
		if (position == types.size())
			return 1;
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		View view;
		switch (type) {
		case 0:
			view = LayoutInflater.from(mContext).inflate(
					R.layout.listitem_msg_type, null, false);
			setType(position, view);
			break;
		case 1:
			view = LayoutInflater.from(mContext).inflate(
					R.layout.listitem_msg_activity_title, null, false);
			break;
		case 2:
			view = LayoutInflater.from(mContext).inflate(
					R.layout.listitem_msg_activity, null, false);
			// Skip the heading and the categories: with 3 categories, position 4 maps to activity
			// 0 and position 5 to activity 1.
			int index = position - 1 - types.size();
			if (index >= 0)
				setActivityItem(index, view);
			break;
		default:
			view = convertView;
			break;
		}
		return view;
	}

	private void setType(int position, View convertView) {
		TypeViewHolder viewHolder = new TypeViewHolder(convertView);
		final MsgTypeListModel model = types.get(position);
		viewHolder.txtTitle.setText(model.getTitle());
		// A time of ten or more characters is cut to its first ten with dashes turned into
		// slashes, so yyyy-MM-dd hh:mm shows as yyyy/MM/dd. Shorter values are shown unchanged.
		if (model.getCreateTime().length() >= 10)
			viewHolder.txtTime.setText(model.getCreateTime().substring(0, 10)
					.replace("-", "/"));
		else
			viewHolder.txtTime.setText(model.getCreateTime());
		getImageWorker().loadImageBitmapFromPath(model.getIconUrl(),
				viewHolder.imageView);
		viewHolder.txtContent.setText(model.getContent());
		// The new-message marker shows for any read flag other than 1.
		viewHolder.viewNew.setVisibility(model.getIsRead() == 1 ? View.GONE
				: View.VISIBLE);
		viewHolder.layoutFather.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, MsgActivity.class);
				intent.putExtra("type", model.getType());
				intent.putExtra("title", model.getTitle());
				mContext.startActivity(intent);

				// The model is the same object held in types, so marking it read and refreshing
				// hides the marker on the next bind.
				model.setIsRead(1);
				notifyDataSetChanged();
			}
		});
	}

	private void setActivityItem(int position, View convertView) {
		MsgActivityViewHolder viewHolder = new MsgActivityViewHolder(
				convertView);
		final ActivityListModel model = activitys.get(position);
		viewHolder.txtTime.setText(model.getCreateTime());
		getImageWorker().loadImageBitmapFromPath(model.getActivityCover(),
				viewHolder.imageView);
		viewHolder.txtTitle.setText(model.getActivityTitle());
		viewHolder.txtContent.setText(model.getActivityBrief());
		// Overdue activities get the overlay and end images and unselected text, and their click
		// handler returns early, so they open nothing.
		boolean hasOverdue = model.hasOverdue();
		viewHolder.txtContent.setSelected(!hasOverdue);
		viewHolder.txtTitle.setSelected(!hasOverdue);
		viewHolder.imageTransparent.setVisibility(hasOverdue ? View.VISIBLE
				: View.GONE);
		viewHolder.imageEnd.setVisibility(hasOverdue ? View.VISIBLE
				: View.GONE);
		viewHolder.layoutFather.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (hasOverdue)
					return;

				// Skip types are compared as strings, and any value not listed below does nothing.
				switch (model.getActivitySkipType()) {
				case "1":
					Intent intent = new Intent(mContext,
							GoodsDetailActivity.class);
					intent.putExtra("id", model.getActivitySkipId());
					mContext.startActivity(intent);
					break;
				case "2":
					intent = new Intent(mContext, WebViewActivityTaobao.class);
					// Type 2 builds a rich-text page URL from the server's WAP base URL plus the
					// activity's rich id.
					intent.putExtra("url", MyApplication
							.getInstance().getSysInitInfo().getWapBaseUrl()
							+ "richText?id=" + model.getActivityRichId());
					mContext.startActivity(intent);
					break;
				case "3":
					// Type 3 needs a signed-in user. Without one, the login screen opens instead;
					// with one, the user's token is appended to the rich id as a query parameter.
					if (MyApplication.getInstance().getLoginUser() == null) {
						mContext.startActivity(new Intent(mContext,
								LoginActivity.class));
						return;
					}
					intent = new Intent(mContext, WebViewActivityTaobao.class);
					intent.putExtra("url", model.getActivityRichId() + "&token="
							+ MyApplication.getInstance().getLoginUser().getToken());
					intent.putExtra("title", model.getActivityTitle());
					mContext.startActivity(intent);
					break;
				case "4":
					intent = new Intent(mContext, WebViewActivityTaobao.class);
					intent.putExtra("title", model.getActivityTitle());
					intent.putExtra("url", model.getActivitySkipId());
					mContext.startActivity(intent);
					break;
				case "6":
					// Types 6 and 7 cast the context to Activity, so they need the adapter to be
					// built with an Activity context.
					MyUtil.showUrlH5((Activity) mContext,
							model.getActivitySkipId());
					break;
				case "7":
					MyUtil.showUrl((Activity) mContext,
							model.getActivitySkipId());
					break;
				case "13":
					intent = new Intent(mContext, PlayVideoActivity.class);
					intent.putExtra("url", model.getActivitySkipId());
					mContext.startActivity(intent);
					break;
				default:
					break;
				}
			}
		});
	}

	private class TypeViewHolder {
		ImageView imageView;
		View viewNew;
		TextView txtTitle, txtTime, txtContent;

		View layoutFather;

		public TypeViewHolder(View convertView) {
			imageView = convertView.findViewById(R.id.imageView);
			viewNew = convertView.findViewById(R.id.viewNew);
			txtTitle = convertView.findViewById(R.id.txtTitle);
			txtTime = convertView.findViewById(R.id.txtTime);
			txtContent = convertView.findViewById(R.id.txtContent);
			layoutFather = convertView.findViewById(R.id.layoutFather);
		}
	}

	private class MsgActivityViewHolder {
		ImageView imageView;
		TextView txtTime, txtTitle, txtContent;
		View imageCardView;
		ImageView imageTransparent, imageEnd;
		View layoutFather;

		public MsgActivityViewHolder(View convertView) {
			imageView = convertView.findViewById(R.id.imageView);
			txtTime = convertView.findViewById(R.id.txtTime);
			txtTitle = convertView.findViewById(R.id.txtTitle);
			txtContent = convertView.findViewById(R.id.txtContent);
			imageCardView = convertView.findViewById(R.id.imageCardView);
			imageTransparent = convertView.findViewById(R.id.imageTransparent);
			imageEnd = convertView.findViewById(R.id.imageEnd);
			layoutFather = convertView.findViewById(R.id.layoutFather);
		}
	}
}
