/*
 * Shows search results as one horizontal card per PromotionGoodsListModel, using the models list
 * and imageWorker inherited from MainRecyclerAdapter. Each card shows a rounded cover, name,
 * coupon and rebate text, final price, struck-through old price, sales count and shop name. The
 * coupon views are shown only when the coupon fee is not the string "0". Tapping a card opens
 * GoodsDetailActivity with the model that the card was last bound to.
 */
package com.zenreria.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hemaapp.hm_FrameWork.PoplarUtil;
import com.zenreria.app.activity.GoodsDetailActivity;
import com.zenreria.app.model.PromotionGoodsListModel;
import com.zenreria.miooo.R;

import java.util.ArrayList;

public class SearchResultAdapter extends MainRecyclerAdapter {
    Context context;

    public SearchResultAdapter(Context context, ArrayList<PromotionGoodsListModel> models) {
        super(context, models);
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored because getItemViewType returns the same value for every position.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_horizontal, parent, false);
        return new SearchContentHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SearchContentHolder viewHolder = (SearchContentHolder) holder;
        PromotionGoodsListModel model = models.get(position);
        // The corner radius is the pixel value of 5 dp for this context.
        imageWorker.loadImageRoundBitmapFromUrl(model.getCover(), R.mipmap.icon_default, viewHolder.imageView, PoplarUtil.dip2px(context, 5));
        viewHolder.txtName.setText(model.getName(viewHolder.txtName.getContext()));
        //优惠券和实付价格
        viewHolder.txtCoupon.setVisibility("0".equals(model.getCouponFee()) ? View.INVISIBLE : View.VISIBLE);
        viewHolder.txtAfterCoupon.setVisibility("0".equals(model.getCouponFee()) ? View.GONE : View.VISIBLE);
        viewHolder.txtCoupon.setText(model.getCouponFee() + "元");
        viewHolder.txtReturn.setText("预估返:" + model.getVipBackFee() + "元");
        viewHolder.txtPrice.setText(model.getLastPrice());
        // Wrapping the old price in a del tag makes Html.fromHtml render it struck through.
        viewHolder.txtPriceOld.setText(Html.fromHtml("<del>" + model.getOldPrice() + "</del>")); //原价
        viewHolder.txtHaveSale.setText("已售" + model.getVolumeString());
        // The model is stored on the card so that the listener reads the item bound now, not one
        // from a captured position, when the view is recycled.
        viewHolder.layoutFather.setTag(R.id.TAG, model);
        viewHolder.layoutFather.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PromotionGoodsListModel model = (PromotionGoodsListModel) v.getTag(R.id.TAG);
                Intent intent = new Intent(v.getContext(), GoodsDetailActivity.class);
                intent.putExtra("model", model);
                v.getContext().startActivity(intent);
            }
        });
        viewHolder.txtShopName.setText(model.getShopName());
    }


    @Override
    public int getItemCount() {
        return models.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A single constant type gives one holder kind for the whole list.
        return 1;
    }

    public static class SearchContentHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView txtName;
        public TextView txtCoupon;
        public TextView txtReturn;
        public TextView txtAfterCoupon;
        public TextView txtPrice;
        public TextView txtPriceOld;
        public TextView txtHaveSale;
        public TextView txtShopName;
        public View layoutFather;

        public SearchContentHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
            txtName = itemView.findViewById(R.id.txtName);
            txtCoupon = itemView.findViewById(R.id.txtCoupon);
            txtReturn = itemView.findViewById(R.id.txtReturn);
            txtAfterCoupon = itemView.findViewById(R.id.txtAfterCoupon);
            txtPrice = itemView.findViewById(R.id.txtPrice);
            txtPriceOld = itemView.findViewById(R.id.txtPriceOld);
            txtHaveSale = itemView.findViewById(R.id.txtHaveSale);
            txtShopName = itemView.findViewById(R.id.txtShopName);
            layoutFather = itemView.findViewById(R.id.layoutFather);
        }
    }
}
