/*
 * Draws a fixed seven-cell sign-in grid. Cells before the count of consecutive sign-in days get
 * the checked icon, white text and a yellow card, and the rest get the unchecked style. The last
 * cell also gets the surprise icon and label.
 */
package com.zenreria.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenreria.app.MyAdapter;
import com.zenreria.miooo.R;

/**
 * 签到
 */
public class SignGridAdapter extends MyAdapter {
    private int continueSignInDay;//连续签到天数

    public SignGridAdapter(Context context, int continueSignInDay) {
        super(context);
        this.continueSignInDay = continueSignInDay;
    }

    @Override
    public int getCount() {
        // Always seven cells, whatever the value of continueSignInDay.
        return 7;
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_sign_grid, null, false);
        }
        ImageView imageView = convertView.findViewById(R.id.imageView);
        TextView textView = convertView.findViewById(R.id.textView);
        View layoutCard = convertView.findViewById(R.id.layoutCard);
        // Positions are zero-based. With continueSignInDay = 3, cells 0 to 2 are checked and 3 to
        // 6 are not. A value of 0 or less checks none, and 7 or more checks all.
        if (position < continueSignInDay) {
            imageView.setImageResource(R.mipmap.icon_sign_checked);
            textView.setTextColor(mContext.getResources().getColor(R.color.white));
            layoutCard.setBackgroundResource(R.drawable.bg_yellow_radius_5dp);
        } else {
            imageView.setImageResource(R.mipmap.icon_sign_unchecked);
            textView.setTextColor(mContext.getResources().getColor(R.color.text_grey_dark));
            layoutCard.setBackgroundResource(R.drawable.bg_white_radius_5dp);
        }
        // Runs after the styling above, so the last cell always shows the surprise icon but keeps
        // the text color and background set by the day count.
        if (position == getCount() - 1) {
            imageView.setImageResource(R.mipmap.icon_surprise);
            textView.setText("惊喜");
        }
        return convertView;
    }

    /**
     * Only stores the count. Cells change only when getView runs for them again.
     */
    public void setContinueSignInDay(int continueSignInDay) {
        this.continueSignInDay = continueSignInDay;
    }
}
