/*
 * Supplies the header's category grid: one circular icon and one name per promotion goods module
 * item from the app's init info. Each cell opens its target through
 * MainRecyclerAdapter.jumpToActivity. The list is read once in the constructor, so later changes
 * show only when they modify that same list object.
 */
package com.zenreria.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hemaapp.hm_FrameWork.PoplarUtil;
import com.zenreria.app.MyAdapter;
import com.zenreria.app.MyApplication;
import com.zenreria.app.model.IndexBannerModel;
import com.zenreria.miooo.R;

import java.util.List;

public class MainTopAdapter extends MyAdapter {
    private Activity mContext;
    private int imageHeight;

    private List<IndexBannerModel> list;

    public MainTopAdapter(Context context) {
        super(context);
        list = MyApplication.getInstance().getSysInitInfo().getPromotionGoodsModuleItems();
        // The context must be an Activity: this cast fails otherwise, and jumpToActivity's types 6
        // and 7 need an Activity.
        mContext = (Activity) context;
        // Icon side is a fifth of the screen width minus 30dp, for example 1080 / 5 - 90 = 126 px
        // at density 3.
        imageHeight = PoplarUtil.getScreenWidth(context) / 5 - PoplarUtil.dip2px(context, 30);
    }

    @Override
    public int getCount() {
        return list.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.griditem_main_top, null, false);
        }
        TextView txtKind = convertView.findViewById(R.id.textView);
        ImageView imageView = convertView.findViewById(R.id.imageView);
        // Setting both width and height to one value makes the icon square.
        imageView.getLayoutParams().width = imageView.getLayoutParams().height = imageHeight;
        IndexBannerModel model = list.get(position);
        txtKind.setText(model.getName());
        getImageWorker().loadImageCircleBitmapFromPath(model.getCover(), imageView);
        convertView.findViewById(R.id.layoutFather).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainRecyclerAdapter.jumpToActivity(list.get(position), mContext);
            }
        });
        return convertView;
    }
}
