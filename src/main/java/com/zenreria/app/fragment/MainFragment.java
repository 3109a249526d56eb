/*
 * Shows a paged two-column grid of promotion goods whose first cell spans the full width. Each
 * request goes through MainFragmentPresenter.promotionGoodsList, which answers through
 * getGoodsList or getGoodsFailed. The page counter decides whether a result replaces or extends
 * the models list the adapter was built on. Requests start in onCreate, again when a GET_IMEI
 * event arrives on the EventBus, and on pull-to-refresh or load-more from the refresh layout.
 */
package com.zenreria.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.zenreria.app.MyFragment;
import com.zenreria.app.MyUtil;
import com.zenreria.app.activity.SearchActivity;
import com.zenreria.app.activity.SignActivity;
import com.zenreria.app.adapter.MainRecyclerAdapter;
import com.zenreria.app.eventbus.EventBusModel;
import com.zenreria.app.model.PromotionGoodsListModel;
import com.zenreria.app.presenter.MainFragmentPresenter;
import com.zenreria.app.utils.GridSpacingItemDecoration;
import com.zenreria.miooo.R;
import com.luna.viewframework.MyRefreshLoadmoreLayout;
import com.luna.viewframework.RefreshLoadmoreLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class MainFragment extends MyFragment<MainFragmentPresenter> implements MainFragmentPresenter.MainFragmentInterface {

    private View statusBar;
    private RecyclerView recyclerView;
    private MyRefreshLoadmoreLayout refreshLoadmoreLayout;

    private ArrayList<PromotionGoodsListModel> models = new ArrayList<>();
    private MainRecyclerAdapter mainRecyclerAdapter;
    /**
     * Page number of the next request; 1 means the first page, and getGoodsList raises it after
     * each success.
     */
    private int page = 1;
    private String imei = "";
    private ImageView imageAnim;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_main);
        // mPresenter is assigned only in initPresenter, so it must already be set by the time
        // super.onCreate returns, because it is used just below.
        super.onCreate(savedInstanceState);
        // Registration here is paired with the unregister in onDestroy, so the event method stops
        // receiving events once the fragment is destroyed.
        EventBus.getDefault().register(this);
        imei = MyUtil.getIMEI(activity, 0);
        // Resetting to 1 makes the first result replace the list instead of appending to it.
        page = 1;
        mPresenter.promotionGoodsList("7", imei, "", page);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread for each posted EventBusModel; only GET_IMEI is
     * handled and other types are ignored.
     */
    public void onEventMainThread(EventBusModel event) {
        switch (event.getType()) {
            // 获得imei(主界面)
            case GET_IMEI:
                // Replaces the IMEI read in onCreate and requests the list again with it, from page 1.
                imei = (String) event.getObject();
                page = 1;
                mPresenter.promotionGoodsList("7", imei, "", page);
                break;
        }
    }

    @Override
    protected void findView() {

        statusBar = findViewById(R.id.statusBar);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        refreshLoadmoreLayout = (MyRefreshLoadmoreLayout) findViewById(R.id.refreshLoadmoreLayout);
        // The adapter is given the models field list, which getGoodsList clears and refills before
        // notifying it.
        mainRecyclerAdapter = new MainRecyclerAdapter(activity, models);
        recyclerView.setAdapter(mainRecyclerAdapter);

        imageAnim = (ImageView) findViewById(R.id.imageAnim);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Position 0 takes both of the 2 spans, so it fills a row alone; every other item
                // takes one span, e.g. items 1 and 2 share the second row.
                switch (position) {
                    case 0:
                        return 2;
                    default:
                        return 1;
                }
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);

        GridSpacingItemDecoration gridSpacingItemDecoration = new GridSpacingItemDecoration(2, 10, true);
        recyclerView.addItemDecoration(gridSpacingItemDecoration);

        setTitleBarViewHeight(statusBar);

    }

    @Override
    protected void setListener() {
        findViewById(R.id.txtSearch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, SearchActivity.class));
            }
        });
        // 签到
        findViewById(R.id.txtSign).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sign screen opens only when checkLoginStatus returns true.
                if (checkLoginStatus()) {
                    startActivity(new Intent(activity, SignActivity.class));
                }
            }
        });

        refreshLoadmoreLayout.setOnStartListener(new RefreshLoadmoreLayout.OnStartListener() {
            @Override
            public void onStartRefresh(RefreshLoadmoreLayout layout) {
                // A refresh restarts from page 1 so that getGoodsList replaces the list.
                page = 1;
                mPresenter.promotionGoodsList("7", imei, "", page);
            }

            @Override
            public void onStartLoadmore(RefreshLoadmoreLayout layout) {
                // Load-more sends the current page, which getGoodsList already advanced past the
                // last page received.
                mPresenter.promotionGoodsList("7", imei, "", page);
            }
        });
        
    }

    @Override
    protected void initPresenter() {
        mPresenter = new MainFragmentPresenter(activity, this, this);
    }

    @Override
    public void getGoodsList(ArrayList<PromotionGoodsListModel> models) {
        // page still holds the value that was requested, so 1 marks a first-page result that
        // replaces the list; later pages are appended.
        if (page == 1) {
            this.models.clear();
        }
        this.models.addAll(models);

        mainRecyclerAdapter.notifyDataSetChanged();
        // E.g. after a refresh page is 1, the result replaces the list and page becomes 2, so the
        // next load-more asks for page 2.
        page++;
        // The same callback answers both a refresh and a load-more, so both states are ended.
        refreshLoadmoreLayout.refreshSuccess();
        refreshLoadmoreLayout.loadmoreSuccess();
        // Here models is the parameter, the batch just received, not the field: a batch of fewer
        // than 20 turns load-more off, 20 or more keeps it on.
        refreshLoadmoreLayout.setLoadmoreable(models.size() >= 20);
    }

    @Override
    public void getGoodsFailed() {
        refreshLoadmoreLayout.refreshFailed();
        refreshLoadmoreLayout.loadmoreFailed();
    }

}
