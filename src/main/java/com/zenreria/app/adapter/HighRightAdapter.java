/*
 * Grid adapter for advanced-privilege items that shows each item's name and loads the first of its
 * images through the inherited ImageWorker. The list is held by reference, so changes to it appear
 * after notifyDataSetChanged.
 */
package com.zenreria.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenreria.app.MyAdapter;
import com.zenreria.app.model.AdvancedPrivilegeModel;
import com.zenreria.miooo.R;

import java.util.ArrayList;

/**
 * 高级权益网格: 图标和名称
 */
public class HighRightAdapter extends MyAdapter {
    private ArrayList<AdvancedPrivilegeModel> list;

    public HighRightAdapter(Context context, ArrayList<AdvancedPrivilegeModel> list) {
        super(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as zero items, so the grid shows nothing instead of failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.griditem_high_right, parent, false);
        }
        // Positions come from getCount, so they stay within the list.
        AdvancedPrivilegeModel model = list.get(position);
        ImageView imageView = convertView.findViewById(R.id.imageView);
        // Only the first image is loaded; no load starts when the image list is null or empty.
        if (model.getMultiImageItems() != null && model.getMultiImageItems().size() > 0) {
            getImageWorker().loadImageBitmapFromPath(model.getMultiImageItems().get(0).getUrl(), imageView);
        }
        ((TextView) convertView.findViewById(R.id.txtTag)).setText(model.getName());
        return convertView;
    }
}
