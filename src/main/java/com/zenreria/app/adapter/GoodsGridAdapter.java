/*
 * Fills a grid-style AdapterView with promotion goods cells showing the cover, name, coupon,
 * estimated return, current price, struck-through old price and sold count. getView reuses the
 * recycled cell when one is passed in, but still builds a fresh holder each time. That holder
 * looks up the child views and sizes the image to half the screen width minus 10dp. setData then
 * fills the holder from the model at that position. A tap reads the model stored in the cell's tag
 * and passes it whole to the goods detail screen.
 */
package com.zenreria.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hemaapp.hm_FrameWork.PoplarUtil;
import com.zenreria.app.MyAdapter;
import com.zenreria.app.activity.GoodsDetailActivity;
import com.zenreria.app.model.PromotionGoodsListModel;
import com.zenreria.miooo.R;

import java.util.ArrayList;

public class GoodsGridAdapter extends MyAdapter {

    /**
     * Protected so subclasses can read the same list; it is kept by reference and not copied.
     */
    protected ArrayList<PromotionGoodsListModel> models;

    public GoodsGridAdapter(Context context, ArrayList<PromotionGoodsListModel> models) {
        super(context);
        this.models = models;
    }

    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so item data is reached only through models.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (null == view) {
            // With a null parent, no parent layout is used to resolve the root's layout params
            // when the cell is inflated.
            view = LayoutInflater.from(mContext).inflate(R.layout.recycler_item_main, null, false);
        }

        // A new holder on every call repeats the view lookups and image resizing, even for a
        // recycled cell.
        MainViewContentHolder holder = new MainViewContentHolder(view);
        setData(holder, position);
        return view;
    }

    private void setData(MainViewContentHolder holder, int position) {
        final PromotionGoodsListModel model = models.get(position);

        getImageWorker().loadImageBitmapFromUrl(model.getCover(), R.mipmap.icon_default, holder.imageView);
        holder.txtName.setText(model.getName(holder.txtName.getContext()));
        // A fee equal to "0" makes the coupon INVISIBLE, which still takes space, while the
        // after-coupon label becomes GONE and takes none.
        holder.txtCoupon.setVisibility("0".equals(model.getCouponFee()) ? View.INVISIBLE : View.VISIBLE);
        holder.txtAfterCoupon.setVisibility("0".equals(model.getCouponFee()) ? View.GONE : View.VISIBLE);
        holder.txtCoupon.setText(model.getCouponFee() + "元");
        holder.txtReturn.setText("预估返:" + model.getVipBackFee() + "元");
        holder.txtPrice.setText(model.getLastPrice());
        holder.txtPriceOld.setText(Html.fromHtml("<del>" + model.getOldPrice() + "</del>"));
        holder.txtHaveSale.setText("已售" + model.getVolumeString());

        // The model goes in the tag so the listener reads whatever model the cell currently shows;
        // rebinding a recycled cell replaces the tag.
        holder.layoutFather.setTag(R.id.TAG, model);
        holder.layoutFather.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PromotionGoodsListModel model = (PromotionGoodsListModel) view.getTag(R.id.TAG);
                Intent intent = new Intent(view.getContext(), GoodsDetailActivity.class);
                // The whole model travels as an extra under "model", which the Intent API accepts
                // only for Serializable or Parcelable values.
                intent.putExtra("model", model);
                view.getContext().startActivity(intent);
            }
        });

    }

    public static class MainViewContentHolder {
        public ImageView imageView;
        public TextView txtName;
        public TextView txtCoupon;
        public TextView txtAfterCoupon;
        public TextView txtReturn;
        public TextView txtPrice;
        public TextView txtPriceOld;
        public TextView txtHaveSale;
        public View layoutFather;

        public int imageHeight;

        public MainViewContentHolder(View view) {
            imageView = view.findViewById(R.id.imageView);
            // Integer arithmetic, for example: a 1080px screen at density 3 turns 10dp into 30px,
            // and (1080 - 30) / 2 gives 525px for two columns.
            imageHeight = (PoplarUtil.getScreenWidth(view.getContext()) - PoplarUtil.dip2px(view.getContext(), 10)) / 2;
            // This edits the existing layout params in place, and the new height takes effect at
            // the next layout pass.
            imageView.getLayoutParams().height = imageHeight;
            
            txtName = view.findViewById(R.id.txtName);
            txtCoupon = view.findViewById(R.id.txtCoupon);
            txtReturn = view.findViewById(R.id.txtReturn);
            txtAfterCoupon = view.findViewById(R.id.txtAfterCoupon);
            txtPrice = view.findViewById(R.id.txtPrice);
            txtPriceOld = view.findViewById(R.id.txtPriceOld);
            txtHaveSale = view.findViewById(R.id.txtHaveSale);
            layoutFather = view.findViewById(R.id.layoutFather);
        }
    }
}
