/*
 * Binds promoted goods posts to a RecyclerView. Each row shows the poster's avatar, name and time,
 * the post text, and a goods card with a cover image, current price, struck-through original
 * price, estimated return and coupon amount. Tapping the card opens GoodsDetailActivity with the
 * thirdId value, unless showEndImage returns true. The same check decides whether the status image
 * shows. Both images load through the imageWorker of MyRecyclerAdapter, and each call passes a
 * drawable resource along with the URL.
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

import com.zenreria.app.MyRecyclerAdapter;
import com.zenreria.app.activity.GoodsDetailActivity;
import com.zenreria.app.model.OptimizationListModel;
import com.zenreria.miooo.R;

import java.util.ArrayList;

public class CommunitySelectAdapter extends MyRecyclerAdapter<CommunitySelectAdapter.SelectViewHolder> {

    private ArrayList<OptimizationListModel> models;

    public CommunitySelectAdapter(Context context, ArrayList<OptimizationListModel> models) {
        super(context);
        this.models = models;
    }

    @NonNull
    @Override
    public SelectViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_community_select, parent, false);
        return new SelectViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SelectViewHolder holder, int position) {

        final OptimizationListModel model = models.get(position);

        holder.txtName.setText(model.getPubNickname());
        holder.txtTime.setText(model.getCreateTime());
        holder.txtContent.setText(model.getDescription());
        holder.txtGoodsName.setText(model.getName());
        holder.txtPrice.setText(model.getLastPrice());
        // Wrapping the old price in a del tag and passing it through Html.fromHtml draws it struck
        // through, so "59.9" appears as a crossed-out 59.9.
        holder.txtPriceOld.setText(Html.fromHtml("<del>" + model.getZkFinalPrice() + "</del>"));
        // The return amount goes between a fixed prefix and a unit suffix: a vipBackFee of 3.5
        // shows as "预估返:3.5元".
        holder.txtReward.setText("预估返:" + model.getVipBackFee() + "元");
        holder.txtCoupon.setText(model.getCouponFee() + "元");

        imageWorker.loadImageCircleBitmapFromUrl(model.getPubAvatar(), R.mipmap.icon_rice_smile, holder.imageHead);
        imageWorker.loadImageBitmapFromUrl(model.getCover(), R.mipmap.icon_default, holder.imageInner);

        // showEndImage is checked when the click happens, on the model this row was last bound to,
        // so taps on an ended item do nothing.
        holder.layoutGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!model.showEndImage()) {
                    Intent intent = new Intent(v.getContext(), GoodsDetailActivity.class);
                    // The id is sent as a String, so the detail screen has to read it with
                    // getStringExtra.
                    intent.putExtra("id", String.valueOf(model.getThirdId()));
                    v.getContext().startActivity(intent);
                }
            }
        });

        // Visibility is set on every bind because rows are recycled. Without it, a row reused from
        // an ended item would keep showing the status image.
        holder.imageStatus.setVisibility(model.showEndImage() ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    public static class SelectViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageHead, imageInner, imageStatus;
        private TextView txtName, txtTime, txtContent, txtGoodsName, txtPrice, txtPriceOld, txtReward, txtCoupon;
        private View layoutGoods;

        public SelectViewHolder(@NonNull View itemView) {
            super(itemView);
            imageHead = itemView.findViewById(R.id.imageHead);
            imageInner = itemView.findViewById(R.id.imageInner);
            imageStatus = itemView.findViewById(R.id.imageStatus);

            txtName = itemView.findViewById(R.id.txtName);
            txtTime = itemView.findViewById(R.id.txtTime);
            txtContent = itemView.findViewById(R.id.txtContent);
            txtGoodsName = itemView.findViewById(R.id.txtGoodsName);
            txtPrice = itemView.findViewById(R.id.txtPrice);
            txtPriceOld = itemView.findViewById(R.id.txtPriceOld);
            txtReward = itemView.findViewById(R.id.txtReward);
            txtCoupon = itemView.findViewById(R.id.txtCoupon);

            layoutGoods = itemView.findViewById(R.id.layoutGoods);
        }
    }
}
