/*
 * Fixed four-entry grid of user-center shortcuts, each an icon above a label, with item ids equal
 * to positions.
 */
package com.zenreria.app.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenreria.app.MyAdapter;
import com.zenreria.miooo.R;

/**
 * 个人中心入口, 顺序与 UserCenterFragment 的 onItemClick 一致
 */
public class UserCenterGridAdapter extends MyAdapter {
    /**
     * names and icons are parallel arrays matched by index, so an entry is added or moved in both
     * at once.
     */
    private String[] names = {"我的订单", "订单同步", "呼朋唤友", "网络电话"};
    private int[] icons = {R.mipmap.icon_usercenter_order, R.mipmap.icon_usercenter_sync,
            R.mipmap.icon_usercenter_invite, R.mipmap.icon_usercenter_phone};

    public UserCenterGridAdapter(Context context) {
        super(context);
    }

    @Override
    public int getCount() {
        // The count follows names, so icons must be at least as long.
        return names.length;
    }

    @Override
    public Object getItem(int position) {
        return names[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused and only its icon and label are reset.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.griditem_usercenter, parent, false);
        }
        ((ImageView) convertView.findViewById(R.id.imageView)).setImageResource(icons[position]);
        ((TextView) convertView.findViewById(R.id.textView)).setText(names[position]);
        return convertView;
    }
}
