/*
 * Shows a paged list of OptimizationListModel rows, fetched through CommunitySelectPresenter, in a
 * vertical RecyclerView under a pull-to-refresh layout. Refresh resets the page counter to 0 and
 * reloads, and load more asks for the current counter. Each success replaces or appends rows,
 * advances the counter and turns load more off when fewer than 20 rows came back.
 */
package com.zenreria.app.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zenreria.app.MyFragment;
import com.zenreria.app.adapter.CommunitySelectAdapter;
import com.zenreria.app.model.OptimizationListModel;
import com.zenreria.app.presenter.CommunitySelectPresenter;
import com.zenreria.miooo.R;
import com.luna.viewframework.MyRefreshLoadmoreLayout;
import com.luna.viewframework.RefreshLoadmoreLayout;

import java.util.ArrayList;

/**
 * 社区优选
 */
public class CommunitySelectFragment extends MyFragment<CommunitySelectPresenter> implements CommunitySelectPresenter.CommunitySelectInterface{

    private MyRefreshLoadmoreLayout refreshLoadmoreLayout;
    private RecyclerView recyclerView;
    private ArrayList<OptimizationListModel> models=new ArrayList<>();
    private CommunitySelectAdapter adapter;
    /**
     * Package-visible counter of the next page to ask for; it starts at 0 when the fragment is
     * created and is reset only by refresh.
     */
    int page=0;

    public static CommunitySelectFragment getInstance(){
        return new CommunitySelectFragment();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_refresh_recyclerview);
        super.onCreate(savedInstanceState);

        // page is still 0 here, so the first result replaces rather than appends; mPresenter is
        // assigned only in initPresenter, which must have run before this line.
        mPresenter.promotionGoodsOptimizationList(page);

    }

    @Override
    protected void findView() {
        refreshLoadmoreLayout=(MyRefreshLoadmoreLayout)findViewById(R.id.refreshLoadmoreLayout);
        recyclerView=(RecyclerView) findViewById(R.id.recyclerView);

        adapter=new CommunitySelectAdapter(activity,models);
        recyclerView.setAdapter(adapter);
        // The LinearLayoutManager lays the rows out as a single vertical column.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));



    }

    @Override
    protected void setListener() {
        refreshLoadmoreLayout.setOnStartListener(new RefreshLoadmoreLayout.OnStartListener() {
            @Override
            public void onStartRefresh(RefreshLoadmoreLayout layout) {
                page=0;
                mPresenter.promotionGoodsOptimizationList(page);
            }

            @Override
            public void onStartLoadmore(RefreshLoadmoreLayout layout) {
                mPresenter.promotionGoodsOptimizationList(page);
            }
        });
    }

    @Override
    protected void initPresenter() {
        mPresenter=new CommunitySelectPresenter(activity,this,this);
    }

    @Override
    public void getOptimizationListSuccess(ArrayList<OptimizationListModel> data) {
        if(page==0){
            models.clear();
        }
        models.addAll(data);
        adapter.notifyDataSetChanged();

        refreshLoadmoreLayout.refreshSuccess();
        refreshLoadmoreLayout.loadmoreSuccess();

        // Incremented only after the rows are merged, so the page 0 check above still sees the
        // value used for this request; e.g. a refresh sets 0, and this success clears the list,
        // adds the rows and moves to 1.
        page++;

        refreshLoadmoreLayout.setLoadmoreable(data.size()>=20);

    }
}
