/*
 * Shows a paged, sortable goods list for one search keyword. Three fields hold the query state:
 * sort, hasCoupon and page. Every filter change, new search or pull-to-refresh resets page to 1
 * and asks SearchResultPresenter again. The presenter answers through getGoodsList, which replaces
 * the list for page 1 and appends otherwise. It then advances page and turns off load-more when a
 * page holds fewer than 20 items.
 */
package com.zenreria.app.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenreria.app.MyActivity;
import com.zenreria.app.MyUtil;
import com.zenreria.app.adapter.SearchResultAdapter;
import com.zenreria.app.model.PromotionGoodsListModel;
import com.zenreria.app.presenter.SearchResultPresenter;
import com.zenreria.miooo.R;
import com.luna.viewframework.MyRefreshLoadmoreLayout;
import com.luna.viewframework.RefreshLoadmoreLayout;
import com.luna.viewframework.ToggleButton.ToggleButton;

import java.util.ArrayList;

public class SearchResultActivity extends MyActivity<SearchResultPresenter> implements View.OnClickListener, SearchResultPresenter.SearchResultInterface {

    private EditText editSearch;
    private TextView txtAll;
    private TextView txtCoupon;
    private TextView txtSale;
    private View layoutCoupon;
    private View layoutSale;
    private ImageView imageCoupon;
    private ImageView imageSale;
    private ToggleButton toggleButton;
    private MyRefreshLoadmoreLayout refreshLoadmoreLayout;
    private RecyclerView recyclerView;
    /**
     * Sort codes used by this class: "1" through "4" mark the general tab. "5" and "6" are coupon
     * low-to-high and high-to-low, and "7" and "8" are sales high-to-low and low-to-high, as the
     * comments in refreshOrderTag say.
     */
    private String sort = "1";
    /**
     * Coupon filter sent to the presenter: "1" when the toggle is on, "0" otherwise.
     */
    private String hasCoupon = "0";
    private SearchResultAdapter adapter;
    private ArrayList<PromotionGoodsListModel> models = new ArrayList<>();
    /**
     * The number of the next page to request. getGoodsList raises it after each response arrives.
     */
    private int page = 1;
    /**
     * Set from the "key" extra in getExras and used by every request. A search from the edit box
     * replaces it.
     */
    String keyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_search_result);
        super.onCreate(savedInstanceState);
        page = 1;
        // This relies on mPresenter and keyword already being set by the time super.onCreate
        // returns, because only initPresenter and getExras assign them.
        mPresenter.promotionGoodsList(keyword, sort, hasCoupon, page);
        refreshOrderTag();
    }

    @Override
    protected void findView() {
        editSearch = findViewById(R.id.editSearch);
        // keyword has to be read before findView runs, or the box would start empty.
        editSearch.setText(keyword);
        txtAll = findViewById(R.id.txtAll);
        txtCoupon = findViewById(R.id.txtCoupon);
        txtSale = findViewById(R.id.txtSale);
        toggleButton = findViewById(R.id.toggleButton);
        refreshLoadmoreLayout = findViewById(R.id.refreshLoadmoreLayout);
        recyclerView = findViewById(R.id.recyclerView);
        imageCoupon = findViewById(R.id.imageCoupon);
        imageSale = findViewById(R.id.imageSale);
        layoutCoupon = findViewById(R.id.layoutCoupon);
        layoutSale = findViewById(R.id.layoutSale);
        adapter = new SearchResultAdapter(mContext,models);
        recyclerView.setAdapter(adapter);
        // A GridLayoutManager with a span count of 1 gives a single-column list.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext,1));
    }

    @Override
    protected void getExras() {
        keyword = mIntent.getStringExtra("key");
    }

    @Override
    protected void setListener() {
        findViewById(R.id.imageClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        txtAll.setOnClickListener(this);
        layoutCoupon.setOnClickListener(this);
        layoutSale.setOnClickListener(this);

        toggleButton.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                hasCoupon = (on) ? "1" : "0";
                page = 1;
                mPresenter.promotionGoodsList(keyword, sort, hasCoupon, page);
            }
        });

        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                if (id == EditorInfo.IME_ACTION_SEARCH) {
                    String key = editSearch.getEditableText().toString();
                    if (!isNull(key.trim())) {
                        page = 1;
                        keyword = key;
                        // A new search keeps the current sort and coupon filter and restarts at
                        // page 1.
                        mPresenter.promotionGoodsList(keyword, sort, hasCoupon, page);
                        hideSoftInput();
                        // 添加历史
                        MyUtil.addHistoryWords(mContext, key);
                    }

                }
                return false;
            }
        });

        refreshLoadmoreLayout.setOnStartListener(new RefreshLoadmoreLayout.OnStartListener() {
            @Override
            public void onStartRefresh(RefreshLoadmoreLayout layout) {
                page = 1;
                mPresenter.promotionGoodsList(keyword, sort, hasCoupon, page);
            }

            @Override
            public void onStartLoadmore(RefreshLoadmoreLayout layout) {
                // Page is not reset here. It already holds the next page, because getGoodsList
                // raised it after the previous response.
                mPresenter.promotionGoodsList(keyword, sort, hasCoupon, page);
            }
        });
    }

    @Override
    protected void initPresenter() {
        mPresenter = new SearchResultPresenter(this, this, this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txtAll:
                txtAll.setSelected(true);
                sort = "1";
                refreshOrderTag();
                page =1;
                mPresenter.promotionGoodsList(keyword, sort, hasCoupon, page);
                break;
            case R.id.layoutCoupon:
                // 优惠
                if (txtCoupon.isSelected() && "5".equals(sort)) {
                    sort = "6";
                } else {
                    sort = "5";
                }
                refreshOrderTag();
                page = 1;
                mPresenter.promotionGoodsList(keyword, sort, hasCoupon, page);
                break;
            case R.id.layoutSale:
                // 销量
                if (txtSale.isSelected() && "7".equals(sort)) {
                    sort = "8";
                } else {
                    sort = "7";
                }
                refreshOrderTag();
                page = 1;
                mPresenter.promotionGoodsList(keyword, sort, hasCoupon, page);
                break;
        }
    }

    /**
     * Sets the tab selection and arrow icons from sort. A code outside "1" to "8" leaves the views
     * unchanged.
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
                // 优惠 低到高
                txtAll.setSelected(false);
                txtCoupon.setSelected(true);
                txtSale.setSelected(false);
                imageCoupon.setImageResource(R.mipmap.icon_filter_up);
                imageSale.setImageResource(R.mipmap.icon_filter_none);
                break;
            case "6":
                // 优惠 高到低
                txtAll.setSelected(false);
                txtCoupon.setSelected(true);
                txtSale.setSelected(false);
                imageCoupon.setImageResource(R.mipmap.icon_filter_down);
                imageSale.setImageResource(R.mipmap.icon_filter_none);
                break;
            case "7":
                // 销量 高到低
                txtAll.setSelected(false);
                txtCoupon.setSelected(false);
                txtSale.setSelected(true);
                imageCoupon.setImageResource(R.mipmap.icon_filter_none);
                imageSale.setImageResource(R.mipmap.icon_filter_down);
                break;
            case "8":
                // 销量 低到高
                txtAll.setSelected(false);
                txtCoupon.setSelected(false);
                txtSale.setSelected(true);
                imageCoupon.setImageResource(R.mipmap.icon_filter_none);
                imageSale.setImageResource(R.mipmap.icon_filter_up);
                break;
        }
    }

    @Override
    public void getGoodsList(ArrayList<PromotionGoodsListModel> list) {
        // page is still 1 only for the answer to a fresh request. For example, a refresh gets 20
        // items, page becomes 2, load-more then asks for page 2, and its items are appended.
        if (page==1){
            models.clear();
        }

        models.addAll(list);
        adapter.notifyDataSetChanged();

        page++;

        // Both finish calls are made each time, because this one callback serves refresh and
        // load-more alike.
        refreshLoadmoreLayout.loadmoreSuccess();
        refreshLoadmoreLayout.refreshSuccess();
        // A page of 20 or more keeps load-more enabled. For example, 13 items turn it off until
        // the next fresh request.
        refreshLoadmoreLayout.setLoadmoreable(list.size()<20? false:true);
    }
}
