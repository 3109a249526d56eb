/*
 * Base list adapter that can build an empty-state view, an image above a grey text line, sized to
 * its parent, and lets callers change that picture and message later. The setters reach only the
 * views from the latest getEmptyView call, and an ImageWorker is created on first request.
 */
package com.zenreria.app;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hemaapp.hm_FrameWork.PoplarUtil;
import com.hemaapp.hm_FrameWork.image.ImageWorker;

/**
 * 列表适配器的基类. 列表为空时getView用getEmptyView返回的空数据提示(图片+文字),
 * 之后的setImageResource/setEmptyString改的就是这个提示.
 */
public abstract class MyAdapter extends BaseAdapter {
    protected Context mContext;
    private ImageWorker imageWorker;

    private ImageView emptyImage;
    private TextView emptyText;

    public MyAdapter(Context context) {
        this.mContext = context;
    }

    public ImageWorker getImageWorker() {
        if (imageWorker == null) {
            // Uses the application context so the loader does not keep an activity alive.
            imageWorker = new ImageWorker(mContext.getApplicationContext());
        }
        return imageWorker;
    }

    /**
     * 空数据提示不参与复用, 以免它作为convertView又传给子类的getView
     */
    @Override
    public int getItemViewType(int position) {
        return isEmpty() ? IGNORE_ITEM_VIEW_TYPE : super.getItemViewType(position);
    }

    /**
     * 空数据提示, 高度与列表相同
     */
    public View getEmptyView(ViewGroup parent) {
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // Before layout the parent height is 0, so the hint wraps its content; once the parent
        // measures, for example, 1200 px, the hint is exactly 1200 px tall.
        int height = parent == null || parent.getHeight() <= 0
                ? AbsListView.LayoutParams.WRAP_CONTENT : parent.getHeight();
        layout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
        // 40 dp above and below, converted to pixels for the screen density.
        int padding = PoplarUtil.dip2px(mContext, 40);
        layout.setPadding(0, padding, 0, padding);

        // Each call replaces the stored views, so setImageResource and setEmptyString affect only
        // the newest hint.
        emptyImage = new ImageView(mContext);
        layout.addView(emptyImage, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        emptyText = new TextView(mContext);
        emptyText.setTextColor(Color.parseColor("#999999"));
        emptyText.setTextSize(14);
        emptyText.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.topMargin = PoplarUtil.dip2px(mContext, 10);
        layout.addView(emptyText, textParams);
        return layout;
    }

    /**
     * 空数据提示的图片
     */
    public void setImageResource(int resId) {
        // Before getEmptyView has run there is no image view and the call does nothing; the text
        // setter works the same way.
        if (emptyImage != null) {
            emptyImage.setImageResource(resId);
        }
    }

    /**
     * 空数据提示的文字
     */
    public void setEmptyString(String text) {
        if (emptyText != null) {
            emptyText.setText(text);
        }
    }
}
