/*
 * Shows a promoted product for sharing. Once the layout is measured, it makes the preview area
 * square, sizes a thumbnail grid of the product's banners and fills the price and code texts from
 * the model passed in the intent. It also draws a QR code that links the product id with the
 * current user's id. Tapping a thumbnail marks it selected and loads it into the big image. The
 * text button copies a multi-line description to the clipboard, while the image button opens a
 * channel dialog; the chosen channel gets the share card, drawn to a bitmap file, through the
 * one-key share sheet for WeChat chat or Moments.
 */
package com.zenreria.app.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.google.zxing.WriterException;
import com.hemaapp.hm_FrameWork.PoplarUtil;
import com.hemaapp.hm_FrameWork.util.ToastUtil;
import com.zenreria.app.MyActivity;
import com.zenreria.app.MyAdapter;
import com.zenreria.app.MyApplication;
import com.zenreria.app.MyUtil;
import com.zenreria.app.dialog.SelectShareChannelDialog;
import com.zenreria.app.model.PromotionGoodsGetModel;
import com.zenreria.app.utils.QrCodeUtil;
import com.zenreria.miooo.R;

import java.io.File;
import java.util.HashMap;

public class EditShareActivity extends MyActivity implements View.OnClickListener {

    private TextView txtTitle;                  //标题
    private TextView txtBackFee;                //文本：奖励收益预估
    private TextView txtName;                   //文本：商品名称
    private TextView txtPrice;                  //文本：在售价
    private TextView txtPriceAfter;             //文本：券后价
    private TextView txtTaoCode;                //文本：淘口令
    private TextView txtPriceFinal;             //文本：券后金额
    private TextView txtNameCard;               //文本：名字卡片
    private TextView txtPriceAfterCard;         //文本：券后价卡片
    private TextView txtCoupon;                 //文本：优惠券
    private TextView txtPriceOld;               //文本：优惠前
    private ImageView imageQrCode;              //图片：二维码
    private ImageView imageClose;               //图片：关闭
    private ImageView imageBig;                 //图片：大图
    private View layoutShareImage;              //布局：分享图片
    private View layoutShareText;               //布局：分享文本
    private View layoutShareCard;               //布局：分享卡片

    private FrameLayout layoutImage;
    private GridView gridView;
    private ScrollView scrollView;

    private GridAdapter adapter;
    private PromotionGoodsGetModel model;

    // height of each thumbnail card in the grid
    int imageHeight;

    private SelectShareChannelDialog selectShareChannelDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_create_share);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findView() {
        txtTitle = findViewById(R.id.txtTitle);
        txtTitle.setText("创建分享");
        txtBackFee = findViewById(R.id.txtBackFee);
        txtName = findViewById(R.id.txtName);
        txtPrice = findViewById(R.id.txtPrice);
        txtPriceAfter = findViewById(R.id.txtPriceAfter);
        txtTaoCode = findViewById(R.id.txtTaoCode);
        txtPriceFinal = findViewById(R.id.txtPriceFinal);
        txtNameCard = findViewById(R.id.txtNameCard);
        txtPriceAfterCard = findViewById(R.id.txtPriceAfterCard);
        txtCoupon = findViewById(R.id.txtCoupon);
        txtPriceOld = findViewById(R.id.txtPriceOld);
        layoutImage = findViewById(R.id.layoutImage);
        imageQrCode = findViewById(R.id.imageQrCode);
        imageClose = findViewById(R.id.imageClose);
        imageBig = findViewById(R.id.imageBig);
        gridView = findViewById(R.id.gridView);
        scrollView = findViewById(R.id.scrollView);
        layoutShareText = findViewById(R.id.layoutShareText);
        layoutShareImage = findViewById(R.id.layoutShareImage);
        layoutShareCard = findViewById(R.id.layoutShareCard);

        // Posted so it runs after the views have been measured, when getMeasuredWidth and the grid
        // width are no longer 0. Setting the height to the measured width makes the image area
        // square. The adapter and texts are set up only here because the thumbnails need
        // imageHeight.
        layoutImage.post(new Runnable() {
            @Override
            public void run() {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layoutImage.getLayoutParams();
                layoutParams.height = layoutImage.getMeasuredWidth();
                layoutImage.setLayoutParams(layoutParams);

                // Grid width minus 10dp; for example, a 360px grid at a density of 3 (10dp = 30px)
                // gives cards 330px tall.
                imageHeight = gridView.getWidth() - PoplarUtil.dip2px(mContext, 10);
                adapter = new GridAdapter(mContext);
                gridView.setAdapter(adapter);
                setData();
            }
        });

        // Runs straight away, not in the posted block, and needs model to be set from the intent
        // extras already. The QR content is the wap base URL plus tbkGoods, with the product id
        // and the user's id as fid, drawn at 90dp. On WriterException the QR image stays empty.
        Bitmap bitmapQrCode = null;
        try {
            bitmapQrCode = QrCodeUtil.createQRCode(MyApplication.getInstance().getSysInitInfo().getWapBaseUrl() + "tbkGoods?id=" +

                    model.getId() + "&fid=" + MyApplication.getInstance().getUserGetModel().getId(), PoplarUtil.dip2px(mContext, 90));

            imageQrCode.setImageBitmap(bitmapQrCode);
        } catch (WriterException e) {
            e.printStackTrace();
        }

    }

    /**
     * Writes the model's name, prices, coupon amount and tao code into both the detail texts and
     * the share card texts.
     */
    private void setData() {
        txtBackFee.setText("奖励收益预估：" + model.getVipBackFee() + "元");
        txtName.setText(model.getName());
        txtPrice.setText("【在售价】" + model.getOldPrice() + "元");
        txtPriceAfter.setText("【券后价】" + model.getLastPrice() + "元");
        txtTaoCode.setText(model.getTkPwd());
        txtNameCard.setText(model.getName(mContext));
        txtPriceAfterCard.setText("券后¥" + model.getLastPrice());
        txtCoupon.setText(model.getCouponFee() + "元");
        txtPriceFinal.setText(model.getLastPrice());
        // The old price is wrapped in a del tag so Html.fromHtml renders it struck through.
        txtPriceOld.setText(Html.fromHtml("<del>¥" + model.getOldPrice() + "</del>"));

        // Only the first banner URL is loaded as the starting big image. With an empty list the
        // big image is left as laid out.
        if(model.getBannerUrls().size() > 0)
            imageWorker.loadImageBitmapFromPath(model.getBannerUrls().get(0),imageBig);
    }

    @Override
    protected void getExras() {
        // The product arrives as a Serializable extra under the key model, and every other method
        // reads it from this field.
        model = (PromotionGoodsGetModel) mIntent.getSerializableExtra("model");
    }

    @Override
    protected void setListener() {
        // The share card gets no listener of its own; it is only drawn into a bitmap when sharing.
        imageClose.setOnClickListener(this);
        layoutShareImage.setOnClickListener(this);
        layoutShareText.setOnClickListener(this);
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageClose:
                finish();
                break;
            case R.id.layoutShareImage:
                share();
                break;
            case R.id.layoutShareText:
                // Builds the name, sale price, after-coupon price and tao code on separate lines.
                // For example, an item selling at 39 with a 29 coupon price gives lines ending 39元
                // and 29元.
                String s = "";
                s += model.getName();
                s += "\n【在售价】" + model.getOldPrice() + "元";
                s += "\n【券后价】" + model.getLastPrice() + "元";
                s += "\n复制（" + model.getTkPwd() + "），用TaoBao打开";

                MyUtil.ClipboardContent(mContext, s);

                ToastUtil.showShortToast(mContext, "复制成功");

                break;
        }
    }

    private void share() {
        // The dialog and its listener are built once, on first use, and reused on later taps.
        if (selectShareChannelDialog == null) {
            selectShareChannelDialog = new SelectShareChannelDialog(mContext);
            selectShareChannelDialog.setButtonListener(new SelectShareChannelDialog.OnButtonListener() {
                @Override
                public void clickWeChat(SelectShareChannelDialog dialog) {
                    // The dialog is cancelled before drawing. The share card is then rendered at
                    // its current on-screen size into an ARGB_8888 bitmap and saved to a file, and
                    // that file path is shared to WeChat chat.
                    dialog.cancel();

                    Bitmap bitmap = Bitmap.createBitmap(layoutShareCard.getWidth(),layoutShareCard.getHeight(),Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    layoutShareCard.draw(canvas);

                    File image = MyUtil.saveBitmap(bitmap);

                    showShare(Wechat.NAME, image.getAbsolutePath());
                }

                @Override
                public void clickWeChatFriends(SelectShareChannelDialog dialog) {
                    // Same capture as clickWeChat, but the saved image goes to WeChat Moments.
                    dialog.cancel();

                    Bitmap bitmap = Bitmap.createBitmap(layoutShareCard.getWidth(),layoutShareCard.getHeight(),Bitmap.Config.ARGB_8888);

                    Canvas canvas = new Canvas(bitmap);
                    layoutShareCard.draw(canvas);

                    File image = MyUtil.saveBitmap(bitmap);

                    showShare(WechatMoments.NAME, image.getAbsolutePath());
                }
            });
        }

        selectShareChannelDialog.show();
    }

    /**
     * Sets up OnekeyShare with only an image path and the target platform name. Each outcome of
     * the share shows a toast for success, failure or cancel.
     */
    private void showShare(String platforName, String path) {
        OnekeyShare oks = new OnekeyShare();
        oks.setImagePath(path);
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                ToastUtil.showShortToast(mContext,"分享成功");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                ToastUtil.showShortToast(mContext,"分享失败");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                ToastUtil.showShortToast(mContext,"分享取消");
            }
        });
        oks.setPlatform(platforName);

        oks.show(mContext);
    }

    /**
     * Lists the model's banners as cards of height imageHeight and keeps which card is selected.
     */
    private class GridAdapter extends MyAdapter {
        /**
         * Starts at 0, so the first card shows as selected before any tap.
         */
        int selectPosition = 0;

        public GridAdapter(Context context) {
            super(context);
        }

        @Override
        public int getCount() {
            return model.getBanners().size();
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new item view is inflated on every call instead of reusing convertView, and its
            // card height is set to imageHeight.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.griditem_share_image, null, false);

            CardView cardView = convertView.findViewById(R.id.cardView);
            cardView.getLayoutParams().height = imageHeight;

            ImageView imageView = convertView.findViewById(R.id.imageView);
            ImageView imageSelected = convertView.findViewById(R.id.imageSelected);
            // Only the card at selectPosition gets the selected state on its check image.
            imageSelected.setSelected(position==selectPosition);

            imageWorker.loadImageBitmapFromPath(model.getBanners().get(position).getUrl(),imageView);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stores the tapped position and calls notifyDataSetChanged, so every card is
                    // rebuilt with the new selection. That banner is then loaded into the big
                    // image.
                    selectPosition = position;
                    notifyDataSetChanged();

                    imageWorker.loadImageBitmapFromPath(model.getBanners().get(position).getUrl(),imageBig);
                }
            });

            return convertView;
        }
    }

}
