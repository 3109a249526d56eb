/*
 * Lists messages with their title, content and time, and shows a single empty-state row with a
 * no-message icon when the list is empty. Each row's keytype decides whether a level icon is shown
 * and which screen a tap opens: MsgDetailActivity, SignActivity, MyOrderActivity,
 * MyWalletActivity, HighRightsActivityNew or AddCashActivity.
 */
package com.zenreria.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenreria.app.MyAdapter;
import com.zenreria.app.activity.AddCashActivity;
import com.zenreria.app.activity.HighRightsActivityNew;
import com.zenreria.app.activity.MsgDetailActivity;
import com.zenreria.app.activity.MyOrderActivity;
import com.zenreria.app.activity.MyWalletActivity;
import com.zenreria.app.activity.SignActivity;
import com.zenreria.app.model.MsgListModel;
import com.zenreria.miooo.R;

import java.util.ArrayList;

public class MsgAdapter extends MyAdapter {

    /**
     * The caller's list is kept by reference, so changes to it show only after the caller notifies
     * the adapter.
     */
    private ArrayList<MsgListModel> listModels;

    public MsgAdapter(Context context, ArrayList<MsgListModel> models) {
        super(context);
        listModels = models;
    }

    @Override
    public boolean isEmpty() {
        return listModels.isEmpty();
    }

    @Override
    public int getCount() {
        // An empty list still reports one row, so that getView can return the empty-state view in
        // its place.
        return isEmpty() ? 1 : listModels.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        // In the empty state, the position and convertView are ignored, and the no-message image
        // resource is chosen through MyAdapter.
        if (isEmpty()) {
            View view = getEmptyView(parent);
            setImageResource(R.mipmap.icon_no_msg);
            return view;
        }
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_msg, null, false);
        }
        // A new ViewHolder is built on every call, so each bind looks up the row's views again
        // instead of reusing a stored holder.
        ViewHolder holder = new ViewHolder(convertView);
        final MsgListModel model = listModels.get(i);
        holder.txtContent.setText(model.getContent());
        holder.txtTitle.setText(model.getTitle());
        holder.txtTime.setText(model.getCreateTime());
        // Only the level keytypes 1011 to 1014 show an icon, each with its own level image. The
        // keytypes listed above them hide the icon, and any other keytype leaves it as the reused
        // row last had it.
        switch (model.getKeytype()) {
            case 1001:
            case 1020:
            case 2000:
            case 3000:
            case 5000:
            case 4000:
            case 4001:
                holder.imageView.setVisibility(View.GONE);
                break;
            //等级消息显示对应的等级图标
            case 1011:
                holder.imageView.setVisibility(View.VISIBLE);
                holder.imageView.setImageResource(R.mipmap.icon_msg_level0);
                break;
            case 1012:
                holder.imageView.setVisibility(View.VISIBLE);
                holder.imageView.setImageResource(R.mipmap.icon_msg_level1);
                break;
            case 1013:
                holder.imageView.setVisibility(View.VISIBLE);
                holder.imageView.setImageResource(R.mipmap.icon_msg_level2);
                break;
            case 1014:
                holder.imageView.setVisibility(View.VISIBLE);
                holder.imageView.setImageResource(R.mipmap.icon_msg_level3);
                break;
        }
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All level messages open the rights screen, and 4000 and 4001 open the cash
                // screen; keytype 5000 and unlisted keytypes do nothing on tap. The listener
                // captures model, so it is replaced on each bind along with the row's content.
                switch (model.getKeytype()) {
                    case 1001:
                        Intent intent = new Intent(mContext, MsgDetailActivity.class);
                        intent.putExtra("model", model);
                        mContext.startActivity(intent);
                        break;
                    case 1020:
                        mContext.startActivity(new Intent(mContext, SignActivity.class));
                        break;
                    case 2000:
                        mContext.startActivity(new Intent(mContext, MyOrderActivity.class));
                        break;
                    case 3000:
                        mContext.startActivity(new Intent(mContext, MyWalletActivity.class));
                        break;
                    case 1011:
                    case 1012:
                    case 1013:
                    case 1014:
                        mContext.startActivity(new Intent(mContext, HighRightsActivityNew.class));
                        break;
                    case 4000:
                    case 4001:
                        mContext.startActivity(new Intent(mContext, AddCashActivity.class));
                        break;
                }
            }
        });
        return convertView;
    }

    /**
     * A plain lookup holder for one message row; it is not stored on the view, so getView builds
     * it again on each bind.
     */
    private class ViewHolder {
        TextView txtContent;
        TextView txtTime;
        TextView txtTitle;
        ImageView imageView;
        CardView cardView;

        public ViewHolder(View convertView) {
            cardView = convertView.findViewById(R.id.cardView);
            txtContent = convertView.findViewById(R.id.txtContent);
            txtTime = convertView.findViewById(R.id.txtTime);
            txtTitle = convertView.findViewById(R.id.txtTitle);
            imageView = convertView.findViewById(R.id.imageView);
        }
    }
}
