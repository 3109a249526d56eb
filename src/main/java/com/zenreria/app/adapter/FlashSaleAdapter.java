/*
 * Binds a list of promotion goods into flash-sale rows of a RecyclerView, where the progress bar,
 * status icon and tap handling appear only once the current hour of day reaches the session hour
 * given at construction. onCreateViewHolder inflates a row and its holder caches the child views.
 * onBindViewHolder fills them from the model at that position. For an open session, it also
 * attaches a listener that opens the goods detail screen while stock remains. The models list is
 * kept by reference, so changes to it appear only after the adapter is notified.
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
import com.zenreria.app.model.PromotionGoodsListModel;
import com.zenreria.app.view.BarPercentView;
import com.zenreria.miooo.R;

import java.util.ArrayList;
import java.util.Calendar;

public class FlashSaleAdapter extends MyRecyclerAdapter<FlashSaleAdapter.FlashSaleViewHolder> {

    private ArrayList<PromotionGoodsListModel> models;
    /**
     * Session start hour, compared with Calendar.HOUR_OF_DAY (0 to 23) on every bind; for example,
     * 10 means rows look open from 10:00 onward.
     */
    private int time;

    public FlashSaleAdapter(Context context, ArrayList<PromotionGoodsListModel> models, int time) {
        super(context);
        this.models = models;
        this.time = time;
    }

    @NonNull
    @Override
    public FlashSaleViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false lets the row's layout params resolve against
        // the RecyclerView without adding the row to it here.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_flash_sale, viewGroup, false);
        return new FlashSaleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FlashSaleViewHolder flashSaleViewHolder, int i) {
        final PromotionGoodsListModel model = models.get(i);
        
        // imageWorker is inherited from the base adapter, and the default mipmap is passed as the
        // fallback image for the cover.
        imageWorker.loadImageBitmapFromUrl(model.getCover(), R.mipmap.icon_default, flashSaleViewHolder.imageView);
        flashSaleViewHolder.barPercentView.setPercentage(model.getPercentIn100());
        flashSaleViewHolder.barPercentView.setContent("已抢" + model.getVolumeString());
        flashSaleViewHolder.txtName.setText(model.getName(flashSaleViewHolder.txtName.getContext()));
        flashSaleViewHolder.txtInfo.setText(model.getDescription());
        flashSaleViewHolder.txtPrice.setText(model.getLastPrice());
        // The del tags make Html.fromHtml render the old price struck through.
        flashSaleViewHolder.txtPriceOld.setText(Html.fromHtml("<del>" + model.getOldPrice() + "</del>"));
        flashSaleViewHolder.txtCoupon.setText(model.getCouponFee() + "元");
        // Only a coupon fee string equal to "0" hides the label, and GONE frees its space; "0.0"
        // is a different string and stays visible.
        flashSaleViewHolder.txtCoupon.setVisibility("0".equals(model.getCouponFee())? View.GONE : View.VISIBLE);
        // Volume at or above stock picks the grey icon; for example, volume 50 with stock 50 is
        // grey, and volume 49 is not.
        flashSaleViewHolder.imageStatus.setImageResource(model.getVolume() >=model.getStock() ? R.mipmap.icon_rush_grey :R.mipmap.icon_runsh);

        // The hour is read at bind time, so a row switches to the open look only when it is
        // rebound after the session hour is reached.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        flashSaleViewHolder.imageStatus.setVisibility(hour >= time ? View.VISIBLE : View.INVISIBLE);
        flashSaleViewHolder.barPercentView.setVisibility(hour >= time ? View.VISIBLE : View.INVISIBLE);

        flashSaleViewHolder.txtBack.setText("预估返:" + model.getVipBackFee() + "元");

        // The click listener is attached only for an open session.
        if (hour >= time) {
            flashSaleViewHolder.layoutFather.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Stock is checked again at tap time against the captured final model, so
                    // tapping a sold-out row opens nothing.
                    if (model.getVolume() < model.getStock()) {
                        Intent intent = new Intent(view.getContext(), GoodsDetailActivity.class);
                        // The detail screen receives the id as a string extra under the key "id".
                        intent.putExtra("id", String.valueOf(model.getId()));
                        view.getContext().startActivity(intent);
                    }
                }
            });
            // The sold-out overlay shows only when the session is open and volume is at least
            // stock.
            flashSaleViewHolder.imageSaleFinish.setVisibility(model.getVolume() >= model.getStock() ? View.VISIBLE : View.GONE);
        } else {
            // The overlay is set to GONE here as well, so a recycled holder cannot keep it from an
            // earlier open-session bind.
            flashSaleViewHolder.imageSaleFinish.setVisibility(View.GONE);
        }
        
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    /**
     * Child views are looked up once when the holder is created and reused on every later bind of
     * that row.
     */
    public static class FlashSaleViewHolder extends RecyclerView.ViewHolder {
        private BarPercentView barPercentView;
        private ImageView imageView;
        private ImageView imageSaleFinish;
        private ImageView imageStatus;
        private TextView txtName;
        private TextView txtInfo;
        private TextView txtPrice;
        private TextView txtPriceOld;
        private TextView txtCoupon;
        private TextView txtBack;
        private View layoutFather;

        public FlashSaleViewHolder(@NonNull View itemView) {
            super(itemView);
            barPercentView = itemView.findViewById(R.id.barPercentView);
            imageView = itemView.findViewById(R.id.imageView);
            imageSaleFinish = itemView.findViewById(R.id.imageSaleFinish);
            imageStatus = itemView.findViewById(R.id.imageStatus);
            txtName = itemView.findViewById(R.id.txtName);
            txtInfo = itemView.findViewById(R.id.txtInfo);
            txtPrice = itemView.findViewById(R.id.txtPrice);
            txtPriceOld = itemView.findViewById(R.id.txtPriceOld);
            txtCoupon = itemView.findViewById(R.id.txtCoupon);
            txtBack = itemView.findViewById(R.id.txtBack);
            layoutFather = itemView.findViewById(R.id.layoutFather);
        }
    }
}
