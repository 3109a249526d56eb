/*
 * Shows a three-column goods grid whose first row, position 0, spans the full width. Top goods and
 * main goods are held in two lists that both go to one RiceMarketAdapter. onCreate asks the
 * presenter for the user, the top list and the first main page. The results arrive through
 * getTopGoodsList, getGoodsList and userGetSuccess, which refill the lists and redraw.
 * Pull-to-refresh requests the user and main page 0 again, but not the top list.
 */
package com.zenreria.app.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.hemaapp.hm_FrameWork.PoplarUtil;
import com.zenreria.app.MyFragment;
import com.zenreria.app.adapter.RiceMarketAdapter;
import com.zenreria.app.model.GoodsListModel;
import com.zenreria.app.model.UserGetModel;
import com.zenreria.app.presenter.RiceMarketPresenter;
import com.zenreria.app.utils.RiceMarketItemDecoration;
import com.zenreria.miooo.R;
import com.luna.viewframework.MyRefreshLoadmoreLayout;
import com.luna.viewframework.RefreshLoadmoreLayout;

import java.util.ArrayList;

public class RiceMarketFragment extends MyFragment<RiceMarketPresenter> implements RiceMarketPresenter.RiceMarketInterface {

    private MyRefreshLoadmoreLayout refreshLoadmoreLayout;
    private RecyclerView recyclerView;

    private ArrayList<GoodsListModel> topModels = new ArrayList<>();
    private ArrayList<GoodsListModel> mainModels = new ArrayList<>();

    /**
     * Next main-list page to request; 0 is the first page.
     */
    private int page = 0;

    private RiceMarketAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_rice_market);
        super.onCreate(savedInstanceState);

        mPresenter.userGet();
        mPresenter.getTopList();
        mPresenter.getMainList(page);
    }

    @Override
    protected void findView() {
        refreshLoadmoreLayout = (MyRefreshLoadmoreLayout) findViewById(R.id.refreshLoadmoreLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Position 0 takes all 3 spans and fills its row alone; other items take one span,
                // so items 1 to 3 share the next row.
                switch (position) {
                    case 0:
                        return 3;
                    default:
                        return 1;
                }
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);

        // Both lists are handed to the adapter and later refilled in place, so the adapter keeps
        // working on the instances held here.
        adapter = new RiceMarketAdapter(activity, topModels, mainModels);
        recyclerView.setAdapter(adapter);

        recyclerView.addItemDecoration(new RiceMarketItemDecoration(PoplarUtil.dip2px(activity, 10)));

    }

    @Override
    protected void setListener() {
        refreshLoadmoreLayout.setOnStartListener(new RefreshLoadmoreLayout.OnStartListener() {
            @Override
            public void onStartRefresh(RefreshLoadmoreLayout layout) {
                mPresenter.userGet();
                // Resetting to 0 makes the next result replace the main list.
                page = 0;
                mPresenter.getMainList(page);
            }

            @Override
            public void onStartLoadmore(RefreshLoadmoreLayout layout) {
                // Asks for the page that getGoodsList advanced to after the last success.
                mPresenter.getMainList(page);
            }
        });
    }

    @Override
    protected void initPresenter() {
        mPresenter = new RiceMarketPresenter(activity, this, this);
    }

    @Override
    public void getTopGoodsList(ArrayList<GoodsListModel> models) {
        topModels.clear();
        topModels.addAll(models);
        // Both the grid adapter and the outer adapter are redrawn after the top list changes. The
        // grid adapter is made when the header is first bound, which may not have happened yet.
        if (adapter.getGridAdapter() != null)
            adapter.getGridAdapter().notifyDataSetChanged();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getGoodsList(ArrayList<GoodsListModel> models) {
        // page still equals the requested page, so 0 marks a first page that replaces the list;
        // later pages are appended.
        if (page == 0) {
            mainModels.clear();
        }
        mainModels.addAll(models);
        adapter.notifyDataSetChanged();
        page++;

        refreshLoadmoreLayout.refreshSuccess();
        refreshLoadmoreLayout.loadmoreSuccess();
        // models here is the received batch, not the field; fewer than 20 items turns load-more
        // off.
        refreshLoadmoreLayout.setLoadmoreable(models.size() >= 20);
    }

    @Override
    public void getGoodsListFailed() {
        // page is not advanced on failure, so a retry asks for the same page.
        refreshLoadmoreLayout.refreshFailed();
        refreshLoadmoreLayout.loadmoreFailed();
    }

    @Override
    public void userGetSuccess(UserGetModel model) {
        // Redraws the outer adapter and, once the header has built it, the inner grid adapter; the
        // received model is not stored here.
        adapter.notifyDataSetChanged();
        if (null != adapter.getGridAdapter()) {
            adapter.getGridAdapter().notifyDataSetChanged();
        }
    }

}
