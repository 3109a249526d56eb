/*
 * Shows one 300×300 dp dialog in one of three modes: a search prompt for a piece of text, a notice
 * that no goods were found, or a goods card for a promotion model. Each setter switches between
 * txtContent with the single-button row and the goods layout with the two-button row, rebinds the
 * click listeners and shows the dialog, so the last setter called decides what the user sees.
 * Clicks open search results, goods details or login through the stored context. The goodsModel
 * field carries the model from setGoodsInfo to the later clicks.
 */
package com.zenreria.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.hemaapp.hm_FrameWork.PoplarObject;
import com.hemaapp.hm_FrameWork.PoplarUtil;
import com.hemaapp.hm_FrameWork.image.ImageWorker;
import com.zenreria.app.MyApplication;
import com.zenreria.app.MyUtil;
import com.zenreria.app.activity.GoodsDetailActivity;
import com.zenreria.app.activity.LoginActivity;
import com.zenreria.app.activity.SearchResultActivity;
import com.zenreria.app.model.PromotionGoodsGetModel;
import com.zenreria.miooo.R;

public class SearchDialog extends PoplarObject {

    private Dialog mDialog;
    private View layoutContentButton;
    private View layoutGoodsButton;
    private Button btnWatch, btnCoupon, btnSearch;

    private TextView txtContent;
    private SearchDialogHolder holder;

    private PromotionGoodsGetModel goodsModel;
    private ImageView imageClose;
    protected ImageWorker imageWorker;
    private Context mContext;

    public SearchDialog(Context context) {
        mContext = context;
        imageWorker = new ImageWorker(context.getApplicationContext());
        mDialog = new Dialog(context, R.style.dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_search_new, null);
        btnSearch = view.findViewById(R.id.btnSearch);
        txtContent = view.findViewById(R.id.txtContent);
        imageClose = view.findViewById(R.id.imageClose);
        layoutContentButton = view.findViewById(R.id.layoutContentButton);
        layoutGoodsButton = view.findViewById(R.id.layoutGoodsButton);
        btnWatch = view.findViewById(R.id.btnWatch);
        btnCoupon = view.findViewById(R.id.btnCoupon);
        mDialog.setContentView(view);
        // The holder looks up the goods-card views inside the same inflated view, so setGoodsInfo
        // can fill them.
        holder = new SearchDialogHolder(view);

        WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
        params.width = PoplarUtil.dip2px(context, 300);
        // Both sides are fixed at 300 dp in pixels, so all three modes share one window size.
        params.height = PoplarUtil.dip2px(context, 300);
        mDialog.onWindowAttributesChanged(params);

        imageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });


    }

    /**
     * 设置链接搜索窗口
     */
    public void setContent(String content) {
        // The text is shown here and also read back at click time as the search key.
        txtContent.setText(content);

        // The dialog is shown before the views are switched; the changes below still apply to the
        // visible window.
        mDialog.show();
        txtContent.setVisibility(View.VISIBLE);
        holder.layoutGoods.setVisibility(View.GONE);

        layoutGoodsButton.setVisibility(View.GONE);
        layoutContentButton.setVisibility(View.VISIBLE);

        btnSearch.setText("立即搜索");
        // Setting a new listener replaces the one left by a previous mode, so the button's action
        // matches its label.
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String key = txtContent.getText().toString();
                // The key is saved to history before the results screen opens, and then the dialog
                // closes.
                MyUtil.addHistoryWords(mContext, key);
                Intent intent = new Intent(mContext, SearchResultActivity.class);
                intent.putExtra("key", key);
                mContext.startActivity(intent);
                cancel();
            }
        });
    }

    /**
     * 设置未找到商品窗口
     */
    public void setNoGoods() {
        // This mode reuses the content row; only the text and the button action differ from
        // setContent.
        txtContent.setText("您要找的商品已下架或商家暂未搞活动");

        mDialog.show();
        txtContent.setVisibility(View.VISIBLE);
        holder.layoutGoods.setVisibility(View.GONE);

        layoutGoodsButton.setVisibility(View.GONE);
        layoutContentButton.setVisibility(View.VISIBLE);

        btnSearch.setText("我知道了");
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
    }

    public void show() {
        mDialog.show();
    }

    public void cancel() {
        mDialog.cancel();
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    /**
     * 设置搜索结果商品信息
     */
    public void setGoodsInfo(final PromotionGoodsGetModel goodsModel) {

        // The model is stored in the field, so each click handler reads the model from the latest
        // call rather than a captured copy.
        this.goodsModel = goodsModel;
        txtContent.setVisibility(View.GONE);
        holder.layoutGoods.setVisibility(View.VISIBLE);

        layoutGoodsButton.setVisibility(View.VISIBLE);
        layoutContentButton.setVisibility(View.GONE);

        // The cover is drawn with 5 dp rounded corners and falls back to icon_default.
        imageWorker.loadImageRoundBitmapFromUrl(goodsModel.getCover(),
                R.mipmap.icon_default, holder.imageView,
                PoplarUtil.dip2px(holder.imageView.getContext(), 5));
        holder.txtName.setText(goodsModel.getName(holder.txtName.getContext()));
        // Only the exact string "0" counts as no coupon. A fee of "0" makes txtCoupon INVISIBLE,
        // which keeps its space, and makes txtAfterCoupon GONE; a fee of "5" shows both, with
        // txtCoupon reading "5元".
        holder.txtCoupon.setVisibility("0".equals(goodsModel.getCouponFee()) ? View.INVISIBLE : View.VISIBLE);
        holder.txtAfterCoupon.setVisibility(!"0".equals(goodsModel.getCouponFee()) ? View.VISIBLE : View.GONE);
        holder.txtCoupon.setText(goodsModel.getCouponFee() + "元");
        holder.txtReturn.setText("预估返:" + goodsModel.getVipBackFee() + "元");
        holder.txtPrice.setText(goodsModel.getLastPrice());
        // Wrapping the old price in a del tag renders it struck through.
        holder.txtPriceOld.setText(Html.fromHtml("<del>" + goodsModel.getOldPrice() + "</del>"));
        holder.txtHaveSale.setText("已售" + goodsModel.getVolumeString());
        // Tagging the layout with the model lets code that reads the view's tag get the model.
        holder.layoutGoods.setTag(R.id.TAG, goodsModel);
        holder.layoutGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null field means no model is set, so the tap does nothing.
                if (SearchDialog.this.goodsModel == null) {
                    return;
                }
                Intent intent = new Intent(v.getContext(), GoodsDetailActivity.class);
                intent.putExtra("model", SearchDialog.this.goodsModel);
                v.getContext().startActivity(intent);
            }
        });

        // Unlike the other modes, the dialog is shown after the card is filled but before the
        // button listeners are set.
        mDialog.show();


        btnWatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SearchDialog.this.goodsModel == null) {
                    return;
                }
                Intent intent = new Intent(v.getContext(), GoodsDetailActivity.class);
                intent.putExtra("model", SearchDialog.this.goodsModel);
                v.getContext().startActivity(intent);
            }
        });
        btnCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taking a coupon needs a logged-in user; otherwise the login screen opens and the
                // detail screen is not started.
                if (MyApplication.getInstance().getLoginUser() == null) {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    Intent intent = new Intent(v.getContext(), GoodsDetailActivity.class);
                    intent.putExtra("model", SearchDialog.this.goodsModel);
                    // The getCoupon extra marks this launch as a coupon request, unlike btnWatch,
                    // which sends only the model.
                    intent.putExtra("getCoupon", true);
                    v.getContext().startActivity(intent);
                }
            }
        });
    }

    /**
     * Holds the goods-card views found inside the dialog view, looked up once in the constructor.
     */
    public static class SearchDialogHolder {
        public TextView txtPrice, txtAfterCoupon, txtName;
        public TextView txtPriceOld, txtCoupon;//原价，优惠券
        public TextView txtHaveSale, txtReturn;//已售，返
        public ImageView imageView;
        public View layoutGoods;

        public SearchDialogHolder(@NonNull View itemView) {

            imageView = itemView.findViewById(R.id.imageView);
            txtName = itemView.findViewById(R.id.txtName);
            txtCoupon = itemView.findViewById(R.id.txtCoupon);
            txtReturn = itemView.findViewById(R.id.txtReturn);
            txtAfterCoupon = itemView.findViewById(R.id.txtAfterCoupon);
            txtPrice = itemView.findViewById(R.id.txtPrice);
            txtPriceOld = itemView.findViewById(R.id.txtPriceOld);
            txtHaveSale = itemView.findViewById(R.id.txtHaveSale);
            layoutGoods = itemView.findViewById(R.id.layoutGoods);
        }
    }

}
