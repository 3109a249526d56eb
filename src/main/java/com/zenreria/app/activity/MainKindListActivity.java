/*
 * Shows a paged, one-column list of promotion goods filtered by the keyid and keytype from the
 * intent, with sort tabs and a coupon-only toggle. Every request goes through
 * mPresenter.promotionGoodsList with the current sort, keytype, keyid, page and hasCoupon. Results
 * come back to getGoodsList or getGoodsFailed. The page field is shared state: a change of sort, a
 * change of coupon filter or a pull-to-refresh resets it to 1, and each successful response
 * advances it, so load-more asks for the next page. refreshOrderTag keeps the tab highlights and
 * arrow icons in step with sort.
 */
package com.zenreria.app.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenreria.app.MyActivity;
import com.zenreria.app.adapter.SearchResultAdapter;
import com.zenreria.app.model.PromotionGoodsListModel;
import com.zenreria.app.presenter.MainKindListPresenter;
import com.zenreria.miooo.R;
import com.luna.viewframework.MyRefreshLoadmoreLayout;
import com.luna.viewframework.RefreshLoadmoreLayout;
import com.luna.viewframework.ToggleButton.ToggleButton;

import java.util.ArrayList;

/**
 * 根据keyType filter goods的Activity
 */

public class MainKindListActivity extends MyActivity<MainKindListPresenter>
        implements MainKindListPresenter.MainKindListInterface, View.OnClickListener {
    private SearchResultAdapter mainRecyclerAdapter;
    private MyRefreshLoadmoreLayout refreshLoadmoreLayout;
    private RecyclerView recyclerView;
    private ArrayList<PromotionGoodsListModel> models = new ArrayList<>();

    // 逻辑变量
    private String keyid, keytype;
    /**
     * Page number for the next request; page 1 replaces the list rather than appending to it.
     */
    private int page = 1;
    /**
     * Sort code sent with every request; refreshOrderTag handles "1" to "8", and the screen starts
     * on "1", the All tab.
     */
    private String sort = "1";
    /**
     * Sent as "1" while the toggle is on and "0" while it is off.
     */
    private String hasCoupon = "0";

    // title
    private TextView txtTitle;

    // sort
    private ToggleButton toggleButton;
    private TextView txtAll, txtCoupon, txtSale;
    private ImageView imageCoupon, imageSale;
    private View layoutCoupon, layoutSale, layoutOrder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main_kind);
        // The first load is sent only after super.onCreate returns, since it needs mPresenter and
        // the keytype and keyid fields.
        super.onCreate(savedInstanceState);
        page = 1;
        mPresenter.promotionGoodsList(sort, keytype, keyid, page, hasCoupon);
        txtAll.setSelected(true);
    }

    @Override
    protected void findView() {
        // Reads mIntent and keytype, so getExras must already have run; if the keytype extra is
        // missing, the keytype check at the end of this method throws.
        txtTitle = findViewById(R.id.txtTitle);
        txtTitle.setText(mIntent.getStringExtra("title"));
        refreshLoadmoreLayout = findViewById(R.id.refreshLoadmoreLayout);
        recyclerView = findViewById(R.id.recyclerView);
        mainRecyclerAdapter = new SearchResultAdapter(mContext, models);
        recyclerView.setAdapter(mainRecyclerAdapter);
        // A span count of 1 lays the goods out as a single column.
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(mContext, 1);
        recyclerView.setLayoutManager(mGridLayoutManager);
        // sort
        txtAll = findViewById(R.id.txtAll);
        txtCoupon = findViewById(R.id.txtCoupon);
        txtSale = findViewById(R.id.txtSale);
        toggleButton = findViewById(R.id.toggleButton);
        recyclerView = findViewById(R.id.recyclerView);
        imageCoupon = findViewById(R.id.imageCoupon);
        imageSale = findViewById(R.id.imageSale);
        layoutCoupon = findViewById(R.id.layoutCoupon);
        layoutSale = findViewById(R.id.layoutSale);
        layoutOrder = findViewById(R.id.layoutOrder);
        // keytype 为 "8" 时隐藏排序栏
        if (keytype.equals("8")){
            layoutOrder.setVisibility(View.GONE);
        }
    }

    @Override
    protected void getExras() {
        keyid = mIntent.getStringExtra("keyid");
        keytype = mIntent.getStringExtra("keytype");
    }

    @Override
    protected void setListener() {
        // close
        findViewById(R.id.imageClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // sort
        txtAll.setOnClickListener(this);
        layoutCoupon.setOnClickListener(this);
        layoutSale.setOnClickListener(this);
        toggleButton.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                // Turning the filter on or off restarts from page 1, so the list is replaced, not
                // appended to.
                hasCoupon = on ? "1" : "0";
                page = 1;
                mPresenter.promotionGoodsList(sort, keytype, keyid, page, hasCoupon);
            }
        });
        refreshLoadmoreLayout.setOnStartListener(new RefreshLoadmoreLayout.OnStartListener() {
            @Override
            public void onStartRefresh(RefreshLoadmoreLayout v) {
                page = 1;
                mPresenter.promotionGoodsList(sort, keytype, keyid, page, hasCoupon);
            }

            @Override
            public void onStartLoadmore(RefreshLoadmoreLayout v) {
                // page is not reset here: the last successful getGoodsList already advanced it, so
                // this fetches the next page.
                mPresenter.promotionGoodsList(sort, keytype, keyid, page, hasCoupon);
            }
        });
    }

    @Override
    protected void initPresenter() {
        mPresenter = new MainKindListPresenter(this, this, this);
    }

    @Override
    public void getGoodsList(ArrayList<PromotionGoodsListModel> models) {
        // Page 1 means a fresh query (first load, refresh, new sort or new filter), so old rows
        // are dropped before the new ones are added.
        if (page == 1) {
            this.models.clear();
        }
        this.models.addAll(models);
        mainRecyclerAdapter.notifyDataSetChanged();
        // Advanced only on success. On failure page stays put, so retrying load-more asks for the
        // same page again. Example: a first load of 20 rows leaves page at 2.
        page++;
        // Both finishers are called because this callback cannot tell whether a refresh or a
        // load-more started the request.
        refreshLoadmoreLayout.refreshSuccess();
        // The check after this uses the parameter models, which hides the field, so it tests this
        // batch alone: 20 rows keep load-more on and 12 rows turn it off.
        refreshLoadmoreLayout.loadmoreSuccess();
        // 设置是否可以继续加载
        refreshLoadmoreLayout.setLoadmoreable(models.size() >= 20);
    }

    @Override
    public void getGoodsFailed() {
        // page is left unchanged, so the next attempt repeats the same request.
        refreshLoadmoreLayout.refreshFailed();
        refreshLoadmoreLayout.loadmoreFailed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtAll:
                txtAll.setSelected(true);
                sort = "1";
                refreshOrderTag();
                page = 1;
                mPresenter.promotionGoodsList(sort, keytype, keyid, page, hasCoupon);
                break;
            case R.id.layoutCoupon:
                // From any other state a tap on Coupon starts at "5". A second tap while sort is
                // "5" flips it to "6". A third tap finds sort no longer "5" and goes back to "5".
                if (txtCoupon.isSelected() && "5".equals(sort)) {
                    sort = "6";//优惠券降序
                } else {
                    sort = "5";//优惠券升序
                }
                refreshOrderTag();
                page = 1;
                mPresenter.promotionGoodsList(sort, keytype, keyid, page, hasCoupon);
                break;
            case R.id.layoutSale:
                // Sale follows the same cycle, with "7" on the first tap and "8" on the second.
                if (txtSale.isSelected() && "7".equals(sort)) {
                    sort = "8";//销量升序
                } else {
                    sort = "7";//销量降序
                }
                refreshOrderTag();
                page = 1;
                mPresenter.promotionGoodsList(sort, keytype, keyid, page, hasCoupon);
                break;
        }
    }

    /**
     * Maps sort to the selected tab and to the arrow shown on each of the coupon and sale icons.
     * Codes "1" to "4" all select the All tab with no arrows. A code outside "1" to "8" leaves the
     * views unchanged.
     */
    private void refreshOrderTag() {
        switch (sort) {
            case "1":
            case "2":
            case "3":
            case "4":
                txtAll.setSelected(true);
                txtCoupon.setSelected(false);
                txtSale.setSelected(false);
                imageCoupon.setImageResource(R.mipmap.icon_filter_none);
                imageSale.setImageResource(R.mipmap.icon_filter_none);
                break;
            case "5":
                txtAll.setSelected(false);
                txtCoupon.setSelected(true);
                txtSale.setSelected(false);
                imageCoupon.setImageResource(R.mipmap.icon_filter_up);
                imageSale.setImageResource(R.mipmap.icon_filter_none);
                break;
            case "6":
                txtAll.setSelected(false);
                txtCoupon.setSelected(true);
                txtSale.setSelected(false);
                imageCoupon.setImageResource(R.mipmap.icon_filter_down);
                imageSale.setImageResource(R.mipmap.icon_filter_none);
                break;
            case "7":
                txtAll.setSelected(false);
                txtCoupon.setSelected(false);
                txtSale.setSelected(true);
                imageCoupon.setImageResource(R.mipmap.icon_filter_none);
                imageSale.setImageResource(R.mipmap.icon_filter_down);
                break;
            case "8":
                txtAll.setSelected(false);
                txtCoupon.setSelected(false);
                txtSale.setSelected(true);
                imageCoupon.setImageResource(R.mipmap.icon_filter_none);
                imageSale.setImageResource(R.mipmap.icon_filter_up);
                break;

        }
    }
}
