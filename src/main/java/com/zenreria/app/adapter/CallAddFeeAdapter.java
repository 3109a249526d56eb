/*
 * Binds phone record entries to a RecyclerView, one row per PhoneRecordListModel. Each row shows
 * the entry's content, its creation time and its amount to two decimals, and amounts above zero
 * get a different sign and color from the rest. The adapter keeps the list it was given, so the
 * caller updates that list and then notifies the adapter.
 */
package com.zenreria.app.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenreria.app.model.PhoneRecordListModel;
import com.zenreria.miooo.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 通话记录的适配器
 */
public class CallAddFeeAdapter extends RecyclerView.Adapter<CallAddFeeAdapter.ViewHolder> {

    private ArrayList<PhoneRecordListModel> models;
    private Context mContext;

    public CallAddFeeAdapter(Context context, ArrayList<PhoneRecordListModel> models) {
        this.mContext = context;
        this.models = models;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_rice_house, parent, false);
        return new ViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PhoneRecordListModel phoneRecordListModel = models.get(position);
        holder.txtTitle.setText(phoneRecordListModel.getContent());
        holder.txtDate.setText(phoneRecordListModel.getCreateTime());

        // The pattern "0.00" always prints two decimals: 5 shows as "5.00" and -3.456 rounds to
        // "-3.46".
        DecimalFormat df = new DecimalFormat("0.00");
        // Only amounts above zero get a leading plus and the orange color. Zero takes the else
        // branch and shows "0.00" in blue, and negatives keep the minus sign the formatter adds.
        if (phoneRecordListModel.getAmount() > 0) {
            holder.txtRice.setTextColor(mContext.getResources().getColor(R.color.orange_text));
            holder.txtRice.setText("+" + df.format(phoneRecordListModel.getAmount()));
        } else {
            holder.txtRice.setTextColor(mContext.getResources().getColor(R.color.text_blue));
            holder.txtRice.setText(df.format(phoneRecordListModel.getAmount()));
        }

    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView txtTitle, txtDate, txtRice;
        View layoutFather;

        public ViewHolder(View view) {
            super(view);
            txtTitle = view.findViewById(R.id.txtTitle);
            txtDate = view.findViewById(R.id.txtDate);
            txtRice = view.findViewById(R.id.txtRice);
            layoutFather = view.findViewById(R.id.layoutFather);
        }
    }
}
