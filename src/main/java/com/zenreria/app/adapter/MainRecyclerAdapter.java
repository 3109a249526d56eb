/*
 * Feeds a RecyclerView whose position 0 is a header built from the app-wide init info held by
 * MyApplication, and whose later positions each show one promotion good from the list passed to
 * the constructor, shifted by one. The header combines a banner carousel, a category grid driven
 * by MainTopAdapter, three promo tiles, a 9.9 entry image and a flash-sale countdown that ticks
 * every second while the header is attached to a window. Taps on banners, tiles and grid cells all
 * go through jumpToActivity, which picks a screen from the item's skip type. Taps on goods open
 * GoodsDetailActivity with the model attached.
 */
package com.zenreria.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.hemaapp.hm_FrameWork.PoplarUtil;
import com.zenreria.app.MyApplication;
import com.zenreria.app.MyRecyclerAdapter;
import com.zenreria.app.MyUtil;
import com.zenreria.app.activity.FlashSaleActivity;
import com.zenreria.app.activity.GoodsDetailActivity;
import com.zenreria.app.activity.LoginActivity;
import com.zenreria.app.activity.MainKindListActivity;
import com.zenreria.app.activity.PlayVideoActivity;
import com.zenreria.app.activity.WebViewActivityTaobao;
import com.zenreria.app.model.IndexBannerModel;
import com.zenreria.app.model.PromotionGoodsListModel;
import com.zenreria.miooo.R;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MainRecyclerAdapter extends MyRecyclerAdapter<RecyclerView.ViewHolder> {
    /**
     * The two view types; getItemViewType returns VIEW_TYPE_HEADER only for position 0 and
     * VIEW_TYPE_ITEM for every other position.
     */
    private final int VIEW_TYPE_HEADER = 0;
    private final int VIEW_TYPE_ITEM = 1;

    /**
     * The caller's list is kept by reference, so after changing it the caller must call a notify
     * method for the RecyclerView to show the change.
     */
    protected ArrayList<PromotionGoodsListModel> models;

    public MainRecyclerAdapter(Context context, ArrayList<PromotionGoodsListModel> models) {
        super(context);
        this.models = models;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder viewHolder = null;
        // viewType is passed through getItemViewType as if it were a position; the right holder
        // still results because VIEW_TYPE_HEADER is 0, which maps to the header, and
        // VIEW_TYPE_ITEM is 1, which maps to an item.
        switch (getItemViewType(viewType)) {
            case VIEW_TYPE_HEADER:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_main_header, parent, false);
                viewHolder = new MainViewHeaderHolder(view);
                break;
            case VIEW_TYPE_ITEM:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.recycler_item_main, parent, false);
                viewHolder = new MainViewContentHolder(view);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case VIEW_TYPE_HEADER:
                final MainViewHeaderHolder headerHolder = (MainViewHeaderHolder) holder;

                // The grid adapter is created once in the header holder's constructor, so
                // rebinding only asks it to redraw its cells.
                MainTopAdapter topAdapter = (MainTopAdapter) headerHolder.gridView.getAdapter();
                if (topAdapter != null) {
                    topAdapter.notifyDataSetChanged();
                }
                // A 5dp corner radius in pixels is shared by all header images below, for example
                // 15 px on a density-3 screen.
                int px = PoplarUtil.dip2px(headerHolder.imageLeft.getContext(), 5);
                List<IndexBannerModel> list = MyApplication.getInstance().getSysInitInfo().getPromotionActivityModuleItems();
                imageWorker.loadImageRoundBitmapFromUrl(MyApplication.getInstance().getSysInitInfo().getCommonSetting().getImage99FreeShip(), R.mipmap.icon_default, headerHolder.image99, px);
                imageWorker.loadImageRoundBitmapFromUrl(MyApplication.getInstance().getSysInitInfo().getCommonSetting().getImageSpree(), R.mipmap.icon_default, headerHolder.imageTime, px);
                // The three promo tiles need at least three module items. With fewer, the tiles
                // are not loaded and get no tag, so unless an earlier bind tagged them, their
                // click listeners pass null and jumpToActivity returns without doing anything.
                if (list.size() >= 3) {

                    imageWorker.loadImageRoundBitmapFromUrl(list.get(0).getCover(), R.mipmap.icon_default, headerHolder.imageLeft, px);
                    // The model is stored under R.id.TAG so that the click listener below can read
                    // which item each tile stands for.
                    headerHolder.imageLeft.setTag(R.id.TAG, list.get(0));
                    imageWorker.loadImageRoundBitmapFromUrl(list.get(1).getCover(), R.mipmap.icon_default, headerHolder.imageRightTop, px);
                    headerHolder.imageRightTop.setTag(R.id.TAG, list.get(1));
                    imageWorker.loadImageRoundBitmapFromUrl(list.get(2).getCover(), R.mipmap.icon_default, headerHolder.imageRightBottom, px);
                    headerHolder.imageRightBottom.setTag(R.id.TAG, list.get(2));
                }


                // Banner height is 11/30 of the screen width, for example 1080 * 11 / 30 = 396 px.
                // The multiply comes before the integer division so less is lost to rounding.
                int heightBanner = PoplarUtil.getScreenWidth(headerHolder.banner.getContext()) * 11 / 30;
                headerHolder.banner.getLayoutParams().height = heightBanner;

                //设置banner样式
                headerHolder.banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
                //设置指示器位置（当banner模式中有指示器时）
                headerHolder.banner.setIndicatorGravity(BannerConfig.RIGHT);
                // Auto-play runs only when there is more than one banner item.
                headerHolder.banner.isAutoPlay(MyApplication.getInstance().getSysInitInfo().getTbkIndexBannerItems().size() > 1);
                //设置图片加载时间间隔
                headerHolder.banner.setDelayTime(5000);
                //设置图片资源
                headerHolder.banner.setImages(convertImage(MyApplication.getInstance().getSysInitInfo().getTbkIndexBannerItems()));
                //设置点击事件
                headerHolder.banner.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        List<IndexBannerModel> list = MyApplication.getInstance().getSysInitInfo().getTbkIndexBannerItems();
                        // The modulo keeps the index inside the list, for example position 5 with
                        // 3 items picks index 2.
                        int index = position % list.size();
                        IndexBannerModel model = list.get(index);
                        jumpToActivity(model, headerHolder.banner.getContext());
                    }
                });
                //设置图片加载器
                headerHolder.banner.setImageLoader(new ImageLoader() {
                    @Override
                    public void displayImage(Context context, Object path, ImageView imageView) {
                        // The paths given to setImages are the cover strings from convertImage,
                        // which is why the cast to String holds.
                        imageWorker.loadImageBitmapFromPath((String) path, imageView);
                    }
                });

                //加载图片
                headerHolder.banner.start();

                headerHolder.image99.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(v.getContext(), MainKindListActivity.class);
                        // The list screen gets a fixed title, keyid and keytype here, not values
                        // from the init info.
                        intent.putExtra("title", "9.9包邮");
                        intent.putExtra("keyid", "0");
                        intent.putExtra("keytype", "8");
                        v.getContext().startActivity(intent);
                    }
                });

                headerHolder.imageLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jumpToActivity((IndexBannerModel) v.getTag(R.id.TAG), v.getContext());
                    }
                });

                headerHolder.imageRightTop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jumpToActivity((IndexBannerModel) v.getTag(R.id.TAG), v.getContext());
                    }
                });

                headerHolder.imageRightBottom.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jumpToActivity((IndexBannerModel) v.getTag(R.id.TAG), v.getContext());
                    }
                });

                break;
            case VIEW_TYPE_ITEM:
                MainViewContentHolder contentHolder = (MainViewContentHolder) holder;
                // Position 0 is the header, so adapter position p reads models at p - 1; for
                // example, position 1 shows the first good.
                PromotionGoodsListModel model = models.get(position - 1);
                imageWorker.loadImageRoundBitmapFromUrl(model.getCover(), R.mipmap.icon_default, contentHolder.imageView, PoplarUtil.dip2px(contentHolder.imageView.getContext(), 5));
                contentHolder.txtName.setText(model.getName(contentHolder.txtName.getContext()));
                // Only the exact string "0" counts as no coupon. In that case the coupon text
                // becomes INVISIBLE and keeps its space, while the after-coupon label becomes GONE
                // and gives its space up.
                contentHolder.txtCoupon.setVisibility("0".equals(model.getCouponFee()) ? View.INVISIBLE : View.VISIBLE);
                contentHolder.txtAfterCoupon.setVisibility("0".equals(model.getCouponFee()) ? View.GONE : View.VISIBLE);
                contentHolder.txtCoupon.setText(model.getCouponFee() + "元");
                contentHolder.txtReturn.setText("预估返:" + model.getVipBackFee() + "元");
                contentHolder.txtPrice.setText(model.getLastPrice());

                // Wrapping the old price in del tags and passing it through Html.fromHtml renders
                // it struck through.
                contentHolder.txtPriceOld.setText(Html.fromHtml("<del>" + model.getOldPrice() + "</del>"));
                contentHolder.txtHaveSale.setText("已售" + model.getVolumeString());
                // The tag is rewritten on each bind, so a recycled row's listener opens the good
                // that row currently shows.
                contentHolder.layoutFather.setTag(R.id.TAG, model);
                contentHolder.layoutFather.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PromotionGoodsListModel model = (PromotionGoodsListModel) v.getTag(R.id.TAG);
                        Intent intent = new Intent(v.getContext(), GoodsDetailActivity.class);
                        intent.putExtra("model", model);
                        v.getContext().startActivity(intent);
                    }
                });
                break;
        }
    }

    /**
     * Opens a screen chosen by the item's skip type: 1 is goods detail by id, 2 a rich-text web
     * page, 3 a web page that needs login, 4 an external link, 6 and 7 go through MyUtil, and 13
     * is video. A null model or any other type does nothing. Types 6 and 7 cast context to
     * Activity, so callers must pass an Activity or a ClassCastException follows.
     */
    public static void jumpToActivity(IndexBannerModel model, Context context) {
        if (model == null) {
            return;
        }
        switch (model.getSkipType()) {
            case 1:
                //商品
                Intent intent = new Intent(context, GoodsDetailActivity.class);
                intent.putExtra("id", model.getSkipId());
                context.startActivity(intent);
                break;
            case 2:
                //富文本页面
                Intent intent1 = new Intent(context, WebViewActivityTaobao.class);
                // The rich-text URL is the wap base URL from the init info, followed by
                // richText?id= and the item's rich id.
                intent1.putExtra("url", MyApplication.getInstance().getSysInitInfo().getWapBaseUrl() + "richText?id=" + model.getRichId());
                intent1.putExtra("title", model.getName());
                context.startActivity(intent1);
                break;
            case 3:
                //需要登录的网页，带上token
                if (MyApplication.getInstance().getLoginUser() == null) {
                    Intent intent2 = new Intent(context, LoginActivity.class);
                    context.startActivity(intent2);
                } else {
                    Intent intent3 = new Intent(context, WebViewActivityTaobao.class);
                    // Here the rich id serves as the page URL itself, and the user's token is
                    // appended as an &token= parameter.
                    intent3.putExtra("url", model.getRichId() + "&token=" + MyApplication.getInstance().getLoginUser().getToken());
                    intent3.putExtra("title", model.getName());
                    context.startActivity(intent3);
                }
                break;
            case 4:
                //外链
                Intent intent4 = new Intent(context, WebViewActivityTaobao.class);
                intent4.putExtra("title", model.getName());
                // For external links, and for the video case below, the skip id carries the URL.
                intent4.putExtra("url", model.getSkipId());
                context.startActivity(intent4);
                break;
            case 6:
                //原生h5
                MyUtil.showUrlH5((Activity) context, model.getSkipId());
                break;
            case 7:
                //原生h5 URL
                MyUtil.showUrl((Activity) context, model.getSkipId());
                break;
            case 13:
                //视频
                Intent intent5 = new Intent(context, PlayVideoActivity.class);
                intent5.putExtra("url", model.getSkipId());
                context.startActivity(intent5);
                break;
        }
    }

    /**
     * Maps banner items to their cover URLs in the same order, so a banner position matches the
     * list index that OnBannerClick reads.
     */
    private ArrayList<String> convertImage(List<IndexBannerModel> list) {
        ArrayList<String> result = new ArrayList<>();
        for (IndexBannerModel model : list) {
            result.add(model.getCover());
        }
        return result;
    }

    @Override
    public int getItemCount() {
        // One extra row holds the header; with an empty goods list the count is 1 and only the
        // header shows.
        return models.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? VIEW_TYPE_HEADER : VIEW_TYPE_ITEM;
    }

    /**
     * Holds the header views. Its constructor sizes the promo tile area, installs the category
     * grid adapter, and starts or stops the countdown timer as the view attaches and detaches.
     */
    public static class MainViewHeaderHolder extends RecyclerView.ViewHolder {


        private Banner banner;
        private GridView gridView;
        private MainTopAdapter topAdapter;
        private View layoutImage3;
        private ImageView imageLeft;
        private ImageView imageRightTop;
        private ImageView imageRightBottom;
        private ImageView imageTime;
        private ImageView image99;
        private View layoutFlashSale;
        private TextView txtHour;
        private TextView txtMinute;
        private TextView txtSecond;
        private int imageHeight;

        /**
         * Updates the countdown on the thread that created the holder, which is the thread
         * RecyclerView builds holders on. The Timer thread only posts empty messages here, because
         * views must not be touched from the Timer thread.
         */
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                int[] times = FlashSaleActivity.timesInt;
                Calendar calendar = Calendar.getInstance();
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                // Takes the first slot hour, in array order, that is later than the current hour,
                // and shows the time left until that hour starts. If no slot is later, the texts
                // keep their last values. For example, at 14:30:15 with a slot at 16, time is
                // 5385000 ms, shown as 01, 29 and 45.
                for (int i = 0; i < times.length; i++) {
                    if (hour < times[i]) {
                        calendar = Calendar.getInstance();
                        calendar.set(Calendar.HOUR_OF_DAY, times[i]);
                        calendar.set(Calendar.MINUTE, 0);
                        calendar.set(Calendar.SECOND, 0);
                        calendar.set(Calendar.MILLISECOND, 0);
                        long time = calendar.getTime().getTime() - new Date().getTime();
                        // The "00" pattern pads each part to two digits, so 5 becomes 05.
                        DecimalFormat format = new DecimalFormat("00");
                        long h = time / 60 / 60 / 1000;
                        long m = time / 60 / 1000 % 60;
                        long s = time / 1000 % 60;
                        txtHour.setText(format.format(h));
                        txtMinute.setText(format.format(m));
                        txtSecond.setText(format.format(s));
                        break;
                    }
                }
            }
        };

        public MainViewHeaderHolder(View view) {
            super(view);
            banner = view.findViewById(R.id.banner);
            gridView = view.findViewById(R.id.gridView);
            topAdapter = new MainTopAdapter(view.getContext());
            gridView.setAdapter(topAdapter);
            layoutImage3 = view.findViewById(R.id.layoutImage3);
            // The tile area's height is half of the screen width minus 5dp, for example (1080 -
            // 15) / 2 = 532 px at density 3.
            imageHeight = (PoplarUtil.getScreenWidth(view.getContext()) - PoplarUtil.dip2px(view.getContext(), 5)) / 2;
            layoutImage3.getLayoutParams().height = imageHeight;

            imageLeft = view.findViewById(R.id.imageLeft);
            imageRightTop = view.findViewById(R.id.imageRightTop);
            imageRightBottom = view.findViewById(R.id.imageRightBottom);

            image99 = view.findViewById(R.id.image99);
            imageTime = view.findViewById(R.id.imageTime);
            layoutFlashSale = view.findViewById(R.id.layoutFlashSale);
            txtHour = view.findViewById(R.id.txtHour);
            txtMinute = view.findViewById(R.id.txtMinute);
            txtSecond = view.findViewById(R.id.txtSecond);
            layoutFlashSale.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Context context = v.getContext();
                    context.startActivity(new Intent(context, FlashSaleActivity.class));
                }
            });
            //头部显示期间每秒刷新一次抢购倒计时, 离开窗口时停止计时
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                // A fresh Timer is made on each attach because a cancelled java.util.Timer cannot
                // schedule again. This field holds the Timer that detaching cancels.
                private Timer timer;

                @Override
                public void onViewAttachedToWindow(View v) {
                    timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            handler.sendEmptyMessage(0);
                        }
                    }, 0, 1000);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    timer.cancel();
                }
            });
        }
    }

    /**
     * Holds one goods row. The image height is set once here to half of the screen width minus
     * 10dp, for example (1080 - 30) / 2 = 525 px at density 3.
     */
    public static class MainViewContentHolder extends RecyclerView.ViewHolder {
        public int imageHeight;
        public ImageView imageView;
        public View layoutFather;
        public TextView txtName;
        public TextView txtCoupon;
        public TextView txtAfterCoupon;
        public TextView txtPrice;
        public TextView txtPriceOld;
        public TextView txtReturn;
        public TextView txtHaveSale;
        public TextView txtShopName;

        public MainViewContentHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
            imageHeight = (PoplarUtil.getScreenWidth(itemView.getContext()) - PoplarUtil.dip2px(itemView.getContext(), 10)) / 2;
            imageView.getLayoutParams().height = imageHeight;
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
