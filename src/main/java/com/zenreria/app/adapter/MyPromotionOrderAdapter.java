/*
 * Lists promotion orders with a cover, name, creation time, order number, paid fee and estimated
 * rebate, and lets the user copy an order number. An empty list counts as one row, which getView
 * turns into a placeholder with its own picture and text. Other rows are recycled: the holder is
 * stored on the view under the TAG_VIEWHOLDER key and read back when convertView is reused.
 */
package com.zenreria.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hemaapp.hm_FrameWork.util.ToastUtil;
import com.zenreria.app.MyAdapter;
import com.zenreria.app.MyUtil;
import com.zenreria.app.model.PromotionOrderListModel;
import com.zenreria.miooo.R;

import java.util.ArrayList;

public class MyPromotionOrderAdapter extends MyAdapter {

	private ArrayList<PromotionOrderListModel> models;

	public MyPromotionOrderAdapter(Context context,
			ArrayList<PromotionOrderListModel> models) {
		super(context);
		this.models = models;
	}

	@Override
	public int getCount() {
		return models.size() == 0 ? 1 : models.size();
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
		return models.size() == 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (isEmpty()) {
			View view = getEmptyView(parent);
			setImageResource(R.mipmap.icon_list_empty);
			setEmptyString("暂.无.订.单");
			return view;
		}
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.listitem_my_order_promotion, null, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
		} else
			holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
		final PromotionOrderListModel model = models.get(position);
		holder.txtName.setText(model.getGoodsName());
		holder.txtDate.setText("创建日 " + model.getCreateTime());
		holder.txtNO.setText("订单号 " + model.getTradeId());
		holder.txtPrice.setText(model.getPayFee());
		// A rebate of exactly 0.0 blanks the text; otherwise 2.5, for example, shows as 预估返：2.5元.
		// Both branches set the text, so a recycled row never keeps an earlier order's rebate.
		if(model.getBackFee() == 0.0)
			holder.txtCount.setText("");
		else
			holder.txtCount.setText("预估返：" + model.getBackFee() + "元");
		getImageWorker().loadImageBitmapFromUrl(model.getGoodsCover(),
				R.mipmap.icon_default, holder.imageView);
		// The listener is set again on every bind, so a recycled row copies the order number of
		// the model it now shows.
		holder.txtCopy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MyUtil.ClipboardContent(mContext, model.getTradeId());
				ToastUtil.showShortToast(mContext, "复制成功");
			}
		});
		return convertView;
	}

	private class ViewHolder {
		private ImageView imageView;
		private TextView txtName, txtDate, txtNO, txtCopy, txtPrice, txtCount;

		public ViewHolder(View convertView) {
			imageView = convertView.findViewById(R.id.imageView);
			txtName = convertView.findViewById(R.id.txtName);
			txtDate = convertView.findViewById(R.id.txtDate);
			txtNO = convertView.findViewById(R.id.txtNO);
			txtCopy = convertView.findViewById(R.id.txtCopy);
			txtPrice = convertView.findViewById(R.id.txtPrice);
			txtCount = convertView.findViewById(R.id.txtCount);
		}
	}
}
