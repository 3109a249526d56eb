/*
 * Backs a grid of fixed amounts taken from the tags array and keeps one cell highlighted. Tapping
 * a cell stores its position and redraws the grid, and getMi reads the amount at the stored
 * position.
 */
package com.zenreria.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenreria.app.MyAdapter;
import com.zenreria.miooo.R;

/**
 * 提现数据适配器
 */
public class AddCashGridAdapter extends MyAdapter {
    /**
     * Index into tags of the highlighted cell. Starting at 0 means the first amount counts as
     * chosen before any tap.
     */
    private int selectPosition = 0;
    private int[] tags = new int[]{1,500,800,1200,3500,4200,750000};

    public AddCashGridAdapter(Context context) {
        super(context);
    }

    @Override
    public int getCount() {
        return tags.length;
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
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.griditem_add_cash, null, false);
        }

        TextView textView = convertView.findViewById(R.id.textView);
        textView.setText(String.valueOf(tags[position]));
        textView.setSelected(position == selectPosition);
        // The position travels on the view itself, and each bind rewrites it, so the click handler
        // reads the cell that was actually tapped even when the view is recycled.
        textView.setTag(R.id.TAG, position);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPosition = (int) v.getTag(R.id.TAG);
                // Rebinding every cell moves the selected state onto the new cell and clears it
                // from the old one.
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    public int getMi(){
        // Returns 0 instead of throwing when the stored index falls outside tags.
        if(selectPosition >= 0 && selectPosition < tags.length){
            return tags[selectPosition];
        }else{
            return 0;
        }
    }
}
