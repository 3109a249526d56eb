/*
 * Shows a user's orders, one row per order with a cover, name, price, quantity and status tag, or
 * a single placeholder row when there are none. For an empty list getCount reports 1 while isEmpty
 * reports true, and getView checks isEmpty first so that one row becomes the empty view.
 */
package com.zenreria.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenreria.app.MyAdapter;
import com.zenreria.app.model.OrderListModel;
import com.zenreria.miooo.R;

import java.util.ArrayList;

public class MyOrderAdapter extends MyAdapter {

	private ArrayList<OrderListModel> listModels;

	public MyOrderAdapter(Context context, ArrayList<OrderListModel> list) {
		super(context);
		this.listModels = list;
	}

	@Override
	public int getCount() {
		return listModels.size() == 0 ? 1 : listModels.size();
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
	public boolean isEmpty() {
		return listModels.size() == 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (isEmpty()) {
			View view = getEmptyView(parent);
			// The placeholder picture is chosen after getEmptyView supplies the view.
			setImageResource(R.mipmap.icon_no_rice);
			return view;
		}
		// A new row is inflated on every call, so no bound value can carry over from another
		// order.
		convertView = LayoutInflater.from(mContext).inflate(
				R.layout.listitem_my_order, null, false);
		ViewHolder holder = new ViewHolder(convertView);
		OrderListModel model = listModels.get(position);
		// The quantity gets a multiplication sign, so 2 shows as ×2. The price becomes text by
		// string concatenation.
		holder.txtCount.setText("×" + model.getBuyCount());
		holder.txtName.setText(model.getGoodsName());
		holder.txtPrice.setText("" + model.getGoodsPrice());
		getImageWorker().loadImageCircleBitmapFromPath(model.getGoodsCover(),
				holder.imageView);
		// Statuses other than 1, 2 and 3 leave the tag image as the layout defines it.
		switch (model.getStatus()) {
		case 1:// 未发货
			holder.imageTag.setImageResource(R.mipmap.icon_tag_pre_send);
			break;
		case 2:// 已发货
			holder.imageTag.setImageResource(R.mipmap.icon_tag_send);
			break;
		case 3:// 已完成
			holder.imageTag.setImageResource(R.mipmap.icon_tag_finish);
			break;
		default:
			break;
		}
		return convertView;
	}

	private class ViewHolder {
		private TextView txtName, txtPrice, txtCount;
		private ImageView imageView, imageTag;

		public ViewHolder(View convertView) {
			txtName = convertView.findViewById(R.id.txtName);
			txtPrice = convertView.findViewById(R.id.txtPrice);
			txtCount = convertView.findViewById(R.id.txtCount);
			imageView = convertView.findViewById(R.id.imageView);
			imageTag = convertView.findViewById(R.id.imageTag);
		}
	}
}
