package com.zenreria.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hemaapp.hm_FrameWork.PoplarUtil;
import com.zenreria.app.MyAdapter;
import com.zenreria.app.model.GoodsListModel;
import com.zenreria.miooo.R;

import java.util.ArrayList;

/**
 * Fills a two-column grid with one goods cell per GoodsListModel, each with a square cover image,
 * name, price and sales count. getView reuses a recycled view when one is given, but looks up its
 * child views again through a private holder on every call. getItem and getItemId return fixed
 * placeholder values, so callers must read models from their own list by position.
 */
public class ServicesAdapter extends MyAdapter {
    private ArrayList<GoodsListModel> listModels;
    private int imageWidthCount2 = 0;

    public ServicesAdapter(Context context, ArrayList<GoodsListModel> listModels) {
        super(context);
        this.listModels = listModels;
        // Two columns with a 5 dp margin: on a 1080-pixel screen where dip2px(20)=60 and
        // dip2px(5)=15, (1080 - 60) / 2 - 15 = 495 pixels per side.
        imageWidthCount2 = ((PoplarUtil.getScreenWidth(context) - PoplarUtil.dip2px(context, 20)) / 2) -
                PoplarUtil.dip2px(context, 5);
    }

    @Override
    public int getCount() {
        return listModels.size();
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.griditem_rice_service, null, false);
        }
        RiceViewHolder holder = new RiceViewHolder(convertView);
        // The image is made square by giving it the same width and height before the image is
        // loaded.
        holder.imageView.getLayoutParams().height = holder.imageView.getLayoutParams().width = imageWidthCount2;

        GoodsListModel model = listModels.get(position);
        getImageWorker().loadImageBitmapFromPath(model.getCover(), holder.imageView);
        holder.txtName.setText(model.getName());
        // The price is printed as it comes from the model, with no rounding.
        holder.txtRice.setText(String.valueOf(model.getPrice()));
        holder.txtSaleCount.setText("已售" + model.getSaleCount());
        return convertView;
    }

    private class RiceViewHolder {
        private ImageView imageView;
        private View layoutFather;
        private TextView txtName;
        private TextView txtRice;
        private TextView txtSaleCount;

        public RiceViewHolder(View view) {
            imageView = view.findViewById(R.id.imageView);
            layoutFather = view.findViewById(R.id.layoutFather);
            txtName = view.findViewById(R.id.txtName);
            txtRice = view.findViewById(R.id.txtRice);
            txtSaleCount = view.findViewById(R.id.txtSaleCount);
        }
    }
}
