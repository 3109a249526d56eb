/*
 * Backs a list of missions with three parallel arrays indexed by position: titles, descriptions,
 * and the activity each mission's button opens. getCount takes titles' length, so all three arrays
 * must keep the same length and order. getView reuses or inflates a row, fills both texts, labels
 * the status button and wires it to start the matching activity.
 */
package com.zenreria.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenreria.app.MyAdapter;
import com.zenreria.app.activity.InviteFriendsActivity;
import com.zenreria.app.activity.SignActivity;
import com.zenreria.miooo.R;

/**
 * 我的任务: 赚经验值的固定任务(同我的经验值页的去签到/邀请好友)
 */
public class MyMissionAdapter extends MyAdapter {
    private String[] titles = {"每日签到", "邀请好友"};
    private String[] contents = {"每天签到领积分和经验值", "邀请好友一起省钱"};
    private Class<?>[] targets = {SignActivity.class, InviteFriendsActivity.class};

    public MyMissionAdapter(Context context) {
        super(context);
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Object getItem(int position) {
        return titles[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_mission, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.txtTitle)).setText(titles[position]);
        ((TextView) convertView.findViewById(R.id.txtContent)).setText(contents[position]);
        TextView txtStatus = convertView.findViewById(R.id.txtStatus);
        txtStatus.setText("去完成");
        // The listener is set again on every call because a recycled row may still carry the
        // listener of the position it showed before. Position is final so the anonymous class can
        // capture it; for example, the row at position 1 opens the second target.
        txtStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, targets[position]));
            }
        });
        return convertView;
    }
}
