/*
 * Lists wallet records, each with its description, time and signed amount. Tapping a record opens
 * AddCashDetailActivity for it with isAddCash set to false. An empty list yields one placeholder
 * row, and other rows are recycled through a holder stored on the view under TAG_VIEWHOLDER.
 */
package com.zenreria.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenreria.app.MyAdapter;
import com.zenreria.app.activity.AddCashDetailActivity;
import com.zenreria.app.model.MiRecordListModel;
import com.zenreria.miooo.R;

import java.util.ArrayList;

public class MyWalletAdapter extends MyAdapter {

	private ArrayList<MiRecordListModel> listModels;

	public MyWalletAdapter(Context context, ArrayList<MiRecordListModel> list) {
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
			setImageResource(R.mipmap.icon_list_empty);
			setEmptyString("暂.无.明.细");
			return view;
		}
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.listitem_rice_house, null, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
		} else
			holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
		final MiRecordListModel model = listModels.get(position);
		holder.txtTitle.setText(model.getContent());
		holder.txtDate.setText(model.getCreateTime());
		// Positive amounts show in orange with a plus sign, so 5 becomes +5. Zero and negative
		// amounts show in blue as they are, so -3 stays -3. Each branch sets both colour and text,
		// so recycled rows are fully repainted.
		if (model.getAmount() > 0) {
			holder.txtRice.setTextColor(mContext.getResources().getColor(
					R.color.orange_text));
			holder.txtRice.setText("+" + model.getAmount());
		} else {
			holder.txtRice.setTextColor(mContext.getResources().getColor(
					R.color.text_blue));
			holder.txtRice.setText(String.valueOf(model.getAmount()));
		}
		// The model is captured on each bind, so a recycled row opens the record it currently
		// shows. The activity is started from the clicked view's context.
		holder.layoutFather.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(v.getContext(),
						AddCashDetailActivity.class);
				intent.putExtra("model", model);
				intent.putExtra("isAddCash", false);
				v.getContext().startActivity(intent);
			}
		});
		return convertView;
	}

	private class ViewHolder {
		TextView txtTitle, txtDate, txtRice;
		View layoutFather;

		public ViewHolder(View convertView) {
			txtTitle = convertView.findViewById(R.id.txtTitle);
			txtDate = convertView.findViewById(R.id.txtDate);
			txtRice = convertView.findViewById(R.id.txtRice);
			layoutFather = convertView.findViewById(R.id.layoutFather);
		}
	}
}
