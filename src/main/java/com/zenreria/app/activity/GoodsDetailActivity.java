/*
 * Shows one promoted product: it requests the full record from the presenter on create and on
 * pull-to-refresh, and fills the banner, prices, coupon and rebate texts once goodsGetSuccess
 * delivers it. Buying needs a login and a linked Taobao user id. When that id is 0, the Alibaba
 * login runs, the session user id goes to the presenter, and saveUserTbIdSuccess then opens the
 * coupon link. The "getCoupon" extra makes every successful load act as a tap on the buy button.
 * Scrolling fades the top bars by the ratio of the offset to a 50dp threshold.
 */
package com.zenreria.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ali.auth.third.core.model.Session;
import com.ali.auth.third.ui.context.CallbackContext;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.hemaapp.hm_FrameWork.PoplarUtil;
import com.zenreria.app.MyActivity;
import com.zenreria.app.MyApplication;
import com.zenreria.app.MyUtil;
import com.zenreria.app.adapter.GoodsGridAdapter;
import com.zenreria.app.dialog.SelectShareChannelDialog;
import com.zenreria.app.dialog.TwoButtonDialog;
import com.zenreria.app.model.PromotionGoodsGetModel;
import com.zenreria.app.model.PromotionGoodsListModel;
import com.zenreria.app.model.UserGetModel;
import com.zenreria.app.presenter.GoodsDetailPresenter;
import com.zenreria.app.view.GradationScrollView;
import com.zenreria.app.view.NoScrollWebView;
import com.zenreria.miooo.R;
import com.luna.viewframework.MyRefreshLoadmoreLayout;
import com.luna.viewframework.RefreshLoadmoreLayout;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;

public class GoodsDetailActivity extends MyActivity<GoodsDetailPresenter> implements View.OnClickListener, GoodsDetailPresenter.GoodsDetailInterface {

    private PromotionGoodsListModel model;
    private View layoutBuy;
    private View layoutShare;
    private Banner banner;
    private View layoutActive;
    private TextView txtPrice;
    private TextView txtPriceOld;
    private TextView txtHaveSale;
    private TextView txtName;
    private TextView txtCoupon;
    private TextView txtBugNow;
    private NoScrollWebView webView;
    private GradationScrollView scrollView;
    private View layoutTop;
    private View layoutTransparent;
    private ImageView imageClose;
    private View statusBar;
    private TextView txtShopName;
    private View layoutCoupon;
    private View layoutGoodsDetail;
    private String url;
    private TextView txtCanUse;
    /**
     * Divisor for the header fade; findView replaces this starting value with 50dp in pixels.
     */
    private int BannerHeight = 1000;
    private GridView gridView;
    private GoodsGridAdapter adapter;
    private MyRefreshLoadmoreLayout refreshLoadmoreLayout;
    private ImageView imageShop;
    private TextView txtAfterCoupon;
    private int screenWidth;
    private TextView txtEstimatePrice;
    private TextView txtBuy;
    private TwoButtonDialog dialog;
    /**
     * Read once from the extra and never reset, so when true every successful load, refreshes
     * included, runs the buy flow.
     */
    private boolean getCoupon;
    private SelectShareChannelDialog selectShareChannelDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        hideTitle();
        setContentView(R.layout.activity_goods_detail);
        super.onCreate(savedInstanceState);

        // Uses the id of the model passed in as an extra if there is one, otherwise the "id"
        // string extra; after the first load the model is the full record, so refreshes reuse its
        // id.
        mPresenter.promotionGoodsGet(model == null ? mIntent.getStringExtra("id") : String.valueOf(model.getId()));
        // Starts the web view on an empty page; the rich-text detail is loaded only when
        // layoutGoodsDetail is tapped.
        webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
    }

    @Override
    protected void findView() {
        // Fade threshold: at a density of 2 this is 100px, so the header is fully swapped after
        // 100px of scrolling.
        BannerHeight = PoplarUtil.dip2px(mContext, 50);

        banner = findViewById(R.id.banner);
        screenWidth = PoplarUtil.getScreenWidth(mContext);
        // Sets the banner height to the screen width, making it square.
        banner.getLayoutParams().height = screenWidth;

        layoutBuy = findViewById(R.id.layoutBuy);
        layoutShare = findViewById(R.id.layoutShare);
        layoutActive = findViewById(R.id.layoutActive);

        txtAfterCoupon = findViewById(R.id.txtAfterCoupon);
        txtPrice = findViewById(R.id.txtPrice);
        txtPriceOld = findViewById(R.id.txtPriceOld);
        txtHaveSale = findViewById(R.id.txtHaveSale);
        txtName = findViewById(R.id.txtName);
        txtCoupon = findViewById(R.id.txtCoupon);
        txtCanUse = findViewById(R.id.txtCanUse);
        txtBugNow = findViewById(R.id.txtBugNow);
        webView = findViewById(R.id.webView);
        scrollView = findViewById(R.id.scrollView);
        layoutTop = findViewById(R.id.layoutTop);
        layoutTransparent = findViewById(R.id.layoutTransparent);
        statusBar = findViewById(R.id.statusBar);
        imageClose = findViewById(R.id.imageClose);

        txtShopName = findViewById(R.id.txtShopName);
        txtBuy = findViewById(R.id.txtBuy);
        layoutCoupon = findViewById(R.id.layoutCoupon);
        layoutGoodsDetail = findViewById(R.id.layoutGoodsDetail);
        gridView = findViewById(R.id.gridView);
        refreshLoadmoreLayout = findViewById(R.id.refreshLoadmoreLayout);
        gridView = findViewById(R.id.gridView);
        txtEstimatePrice = findViewById(R.id.txtEstimatePrice);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void getExras() {
        // 传入的商品model
        if (mIntent.getSerializableExtra("model") != null) {
            model = (PromotionGoodsListModel) mIntent.getSerializableExtra("model");
        }
        // 加载完成后是否直接领券购买
        getCoupon = mIntent.getBooleanExtra("getCoupon", false);

    }

    @Override
    protected void setListener() {
        layoutBuy.setOnClickListener(this);
        layoutShare.setOnClickListener(this);
        txtBugNow.setOnClickListener(this);
        imageClose.setOnClickListener(this);
        layoutActive.setOnClickListener(this);
        layoutGoodsDetail.setOnClickListener(this);

        scrollView.setScrollViewListener(new GradationScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(GradationScrollView scrollView, int x, int y, int oldx, int oldy) {
                // Example with BannerHeight 100: y=40 gives 0.4, so the solid bar and status bar
                // show at 40% and layoutTop at 60%; any y of 100 or more is clamped to 1.
                float alpha = (float) y / BannerHeight;
                if (alpha > 1) {
                    alpha = 1;
                }
                layoutTransparent.setAlpha(alpha);
                statusBar.setAlpha(alpha);
                layoutTop.setAlpha(1 - alpha);
                log_e(alpha + "");
            }
        });

        refreshLoadmoreLayout.setOnStartListener(new RefreshLoadmoreLayout.OnStartListener() {
            @Override
            public void onStartRefresh(RefreshLoadmoreLayout layout) {
                mPresenter.promotionGoodsGet(model == null ? mIntent.getStringExtra("id") : String.valueOf(model.getId()));
            }

            @Override
            public void onStartLoadmore(RefreshLoadmoreLayout layout) {
            }
        });

        // The page has nothing to page through, so only pull-to-refresh is active.
        refreshLoadmoreLayout.setLoadmoreable(false);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new GoodsDetailPresenter(this, this, this);
    }

    /**
     * Needs model to be loaded, and is called from goodsGetSuccess after each successful load, so
     * the banner and all texts are rebuilt on every refresh.
     */
    private void initData() {
        //设置banner样式
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        //设置indicator位置
        banner.setIndicatorGravity(BannerConfig.RIGHT);
        //设置自动轮播
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(5000);
        banner.setImages(model.getBannerUrls());
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                Intent intent = new Intent(mContext, ShowLargePicActivity.class);
                // Hands the whole banner list and the tapped index to the full-screen viewer, so
                // it opens on the same image.
                intent.putExtra("images", model.getBannerUrls());
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // 加载图片
                imageWorker.loadImageBitmapFromPath((String) path, imageView);
            }
        });
        banner.start();

        txtName.setText(model.getName(txtName.getContext()));
        // Only the exact string "0" counts as no coupon and hides both coupon views; any other
        // text, such as "0.00", keeps them visible.
        layoutCoupon.setVisibility("0".equals(model.getCouponFee()) ? View.GONE : View.VISIBLE);
        txtAfterCoupon.setVisibility("0".equals(model.getCouponFee()) ? View.GONE : View.VISIBLE);
        txtCoupon.setText(model.getCouponFee() + "元优惠券");
        txtPrice.setText(model.getLastPrice());
        // The del tag renders the original price struck through.
        txtPriceOld.setText(Html.fromHtml("<del>" + model.getOldPrice() + "</del>"));
        txtHaveSale.setText("已售" + model.getVolume());

        setTitleBarViewHeight(statusBar);

        txtShopName.setText(model.getShopName());

        String buyText;
        // A user flagged VIP sees the VIP rebate. Anyone else, including the case with no user
        // model, sees the normal rebate.
        if (MyApplication.getInstance().getUserGetModel() != null && (MyApplication.getInstance().getUserGetModel().getIsVip() == 1)) {
            buyText = "预估返" + model.getVipBackFee() + "元";
        } else {
            buyText = "预估返" + model.getBackFee() + "元";
        }
        txtBuy.setText(buyText);

        // Unlike txtBuy, these two views show the VIP rebate whatever the user's status.
        txtEstimatePrice.setText("预估返" + model.getVipBackFee() + "元");
        txtCanUse.setText(model.getVipBackFee() + "元");

        // With no user model, the upgrade entry keeps its layout visibility.
        if (MyApplication.getInstance().getUserGetModel() != null) {
            // 高级权益用户不显示开通入口
            layoutActive.setVisibility((MyApplication.getInstance().getUserGetModel().getIsVip() == 1) ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        // Buy and "buy now" share one path and do nothing until a model exists; the upgrade entry
        // also needs checkLoginStatus to pass.
        switch (view.getId()) {
            case R.id.imageClose:
                finish();
                break;
            case R.id.layoutBuy:
                if (model != null) {
                    openTaobao();
                }
                break;
            case R.id.layoutShare:
                gotoShare();
                break;
            case R.id.txtBugNow:
                if (model != null) {
                    openTaobao();
                }
                break;
            case R.id.layoutActive:
                if (checkLoginStatus()) {
                    startActivity(new Intent(mContext, HighRightsActivityNew.class));
                }
                break;
            case R.id.layoutGoodsDetail:
                // 未加载时加载图文详情，已加载时收起
                if (isNull(url) && model != null && model instanceof PromotionGoodsGetModel) {
                    url = ((PromotionGoodsGetModel) model).getRichTextUrl();
                } else {
                    url = null;
                }
                if (isNull(url)) {
                    webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                } else {
                    webView.loadUrl(url);
                }
                break;
        }
    }

    @Override
    public void goodsGetSuccess(PromotionGoodsGetModel model) {
        log_i(model.getRichTextUrl());
        this.model = model;
        refreshLoadmoreLayout.refreshSuccess();
        initData();

        // Reuses the buy click path, so the login and Taobao-binding checks still apply.
        if (getCoupon) {
            onClick(txtBugNow);
        }
    }

    @Override
    public void getCouponClickUrlSuccess(String url) {
        MyUtil.showUrl(mContext, url);
    }

    @Override
    public void saveUserTbIdSuccess() {
        // Last step of the binding flow from goTaobaoLogin: once the presenter has stored the
        // Taobao id, the coupon link opens.
        MyUtil.showUrl(mContext, model.getCouponClickUrl());
    }

    @Override
    public void requestFailed() {
        // Ends the refresh spinner on any failed request.
        refreshLoadmoreLayout.refreshFailed();
    }

    @Override
    public void getGoodsListSuccess(ArrayList<PromotionGoodsListModel> models) {
        // Rebuilds the recommendation grid with a new adapter on each result.
        adapter = new GoodsGridAdapter(mContext, models);
        gridView.setAdapter(adapter);
        // 数据加载后滚动回顶部
        gridView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, 0);
            }
        });
    }

    /**
     * A Taobao user id of 0 means no linked account, so the login runs first instead of opening
     * the coupon link.
     */
    private void openTaobao() {
        if (checkLoginStatus()) {
            if (MyApplication.getInstance().getUserGetModel().getTbUserId() != 0) {
                MyUtil.showUrl(mContext, model.getCouponClickUrl());
            } else {
                goTaobaoLogin();
            }
        }
    }

    private void goTaobaoLogin() {
        AlibcLogin.getInstance().showLogin(new AlibcLoginCallback() {
            @Override
            public void onSuccess(int i, String s, String s1) {
                Session mSession = AlibcLogin.getInstance().getSession();
                // This log line reads mSession.userid before the null check below.
                log_e("tbuserid:" + mSession.userid);
                // 绑定淘宝账号
                if (mSession != null && !isNull(mSession.userid)) {
                    mPresenter.saveUserTbUserId(mSession.userid);
                }
            }

            @Override
            public void onFailure(int i, String s) {
                showTextDialog("淘宝授权失败");
            }

        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes the result to the Alibaba auth CallbackContext so the login callback in
        // goTaobaoLogin can fire; super.onActivityResult is not called.
        CallbackContext.onActivityResult(requestCode, resultCode, data);
        log_e("onActivityResult");
    }

    /**
     * Needs a login and the full record. Share-earn status "1" opens the share editor. Status "0"
     * or "2" shows a dialog that sends the user to the rights page, with VIP users told to apply
     * and others told the feature is VIP-only. Any other status does nothing.
     */
    private void gotoShare() {
        if (checkLoginStatus()) {
            if (model != null && model instanceof PromotionGoodsGetModel) {
                UserGetModel userModel = MyApplication.getInstance().getUserGetModel();
                //分享赚开启状态
                if (userModel.getShareEarnStatus().equals("1")) {
                    // 已经开启分享赚
                    Intent intent = new Intent(mContext, EditShareActivity.class);
                    intent.putExtra("model", model);
                    startActivity(intent);

                } else if (userModel.getShareEarnStatus().equals("0") || userModel.getShareEarnStatus().equals("2")) {
                    // 未开启分享赚
                    if (userModel.getIsVip() == 1) {
                        // 高级权益用户
                        dialog = new TwoButtonDialog(mContext, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mContext, HighRightsActivityNew.class);
                                startActivity(intent);
                                // The listener reads the dialog field, which is assigned before
                                // show, so by the time of a click it holds this dialog.
                                dialog.cancel();
                            }
                        }, "分享赚需要提交申请后\n才能使用", "去申请");
                        dialog.show();
                    } else {
                        dialog = new TwoButtonDialog(mContext, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mContext, HighRightsActivityNew.class);
                                startActivity(intent);
                                dialog.cancel();
                            }
                        }, "分享赚为高级权益用户专享", "了解更多");
                        dialog.show();
                    }
                }
            }
        }
    }
}
