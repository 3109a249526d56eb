/*
 * Lists cash withdrawal records, showing each record's status title, creation time and cash fee.
 * Tapping a row opens AddCashDetailActivity with that record. When there are no records, getCount
 * still reports one slot and getView returns the placeholder from getEmptyView, with an empty-list
 * image and text, instead of a row. The isEmpty and getCount overrides work as a pair for this.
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
import com.zenreria.app.model.CashListModel;
import com.zenreria.miooo.R;

import java.util.ArrayList;

/**
 * 提现记录的适配器
 */

public class CashHistoryAdapter extends MyAdapter {

    private ArrayList<CashListModel> listModels;

    public CashHistoryAdapter(Context context, ArrayList<CashListModel> listModels) {
        super(context);
        this.listModels = listModels;
    }

    @Override
    public int getCount() {
        // An empty list reports one slot so that getView is called once and can return the
        // placeholder. Otherwise there is one slot per record.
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
        // Here isEmpty means "no records", and getView uses it to pick the placeholder, while
        // getCount returns 1 for that same case.
        return listModels.size() == 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (isEmpty()) {
            // The empty branch returns before any convertView handling, so no ViewHolder is
            // attached to the placeholder.
            View emptyView = getEmptyView(parent);
            setImageResource(R.mipmap.icon_list_empty);
            setEmptyString("暂.无.明.细");
            return emptyView;
        }

        ViewHolder viewHolder;

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_rice_house, null, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(R.id.TAG_VIEWHOLDER, viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
        }

        final CashListModel model = listModels.get(position);

        // 1: 提现中, 2: 提现成功, 3: 提现失败
        switch (model.getStatus()) {
            case 1:
                viewHolder.txtTitle.setText("提现中");
                viewHolder.txtRice.setTextColor(mContext.getResources().getColor(R.color.text_blue));
                break;
            case 2:
                viewHolder.txtTitle.setText("提现成功");
                viewHolder.txtRice.setTextColor(mContext.getResources().getColor(R.color.text_blue));
                break;
            case 3:
                // Failed withdrawals show the reason after a hyphen, so a null reason would read
                // as "提现失败-null".
                viewHolder.txtTitle.setText("提现失败-" + model.getFailReason());
                viewHolder.txtRice.setTextColor(mContext.getResources().getColor(R.color.orange_text));
                break;
        }

        viewHolder.txtDate.setText(model.getCreateTime());

        viewHolder.layoutFather.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole record goes into the Intent, which compiles only because CashListModel
                // is Serializable or Parcelable.
                Intent intent = new Intent(v.getContext(), AddCashDetailActivity.class);
                intent.putExtra("model", model);
                intent.putExtra("isAddCash", true);
                v.getContext().startActivity(intent);
            }
        });

        // Appending to "" turns the fee into text in its default string form, with no fixed
        // decimal places.
        viewHolder.txtRice.setText("" + model.getCashFee());


        return convertView;
    }

    private class ViewHolder {
        TextView txtTitle, txtDate, txtRice;
        View layoutFather;

        public ViewHolder(View view) {
            this.txtTitle = view.findViewById(R.id.txtTitle);
            this.txtDate = view.findViewById(R.id.txtDate);
            this.txtRice = view.findViewById(R.id.txtRice);
            this.layoutFather = view.findViewById(R.id.layoutFather);
        }
    }
}
