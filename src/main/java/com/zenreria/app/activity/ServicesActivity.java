/*
 * Two-column grid of service goods loaded page by page from ServicesPresenter, with
 * pull-to-refresh and load-more. page is the index of the next page to request. Refresh resets it
 * to 0, and getTopGoodsList advances it after each successful load. A page-0 response replaces the
 * list and later pages are appended. Tapping an item opens CheckOrderActivity with that item's
 * model.
 */
package com.zenreria.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.hemaapp.hm_FrameWork.PoplarUtil;
import com.zenreria.app.MyActivity;
import com.zenreria.app.adapter.ServicesAdapter;
import com.zenreria.app.model.GoodsListModel;
import com.zenreria.app.presenter.ServicesPresenter;
import com.zenreria.miooo.R;
import com.luna.viewframework.MyRefreshLoadmoreLayout;
import com.luna.viewframework.RefreshLoadmoreLayout;

import java.util.ArrayList;

/**
 * 服务界面
 */

public class ServicesActivity extends MyActivity<ServicesPresenter> implements View.OnClickListener, ServicesPresenter.ServicesInterface {


    private ImageView imageClose;
    private TextView txtTitle;
    private GridView gridView;
    private MyRefreshLoadmoreLayout refreshLoadmoreLayout;

    private ServicesAdapter adapter;
    /**
     * Advanced only on success, so a failed request leaves it unchanged and a retry asks for the
     * same page.
     */
    private int page = 0;

    private ArrayList<GoodsListModel> listModels = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_refresh_gridview);
        super.onCreate(savedInstanceState);
        page = 0;
        mPresenter.getTopList(page);
    }


    @Override
    protected void findView() {
        imageClose = findViewById(R.id.imageClose);
        txtTitle = findViewById(R.id.txtTitle);
        txtTitle.setText("生活服务");
        gridView = findViewById(R.id.gridView);
        gridView.setNumColumns(2);
        refreshLoadmoreLayout = findViewById(R.id.refreshLoadmoreLayout);

        adapter = new ServicesAdapter(mContext, listModels);
        gridView.setAdapter(adapter);
        gridView.setHorizontalSpacing(PoplarUtil.dip2px(mContext, 10));
        gridView.setVerticalSpacing(PoplarUtil.dip2px(mContext, 10));
        gridView.setPadding(PoplarUtil.dip2px(mContext, 10), 0, PoplarUtil.dip2px(mContext, 10), 0);
    }

    @Override
    protected void setListener() {
        imageClose.setOnClickListener(this);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, CheckOrderActivity.class);
                // position indexes listModels, the same list the adapter shows, so the tapped item
                // and the passed model match.
                intent.putExtra("model", listModels.get(position));
                startActivity(intent);
            }
        });
        refreshLoadmoreLayout.setOnStartListener(new RefreshLoadmoreLayout.OnStartListener() {
            @Override
            public void onStartRefresh(RefreshLoadmoreLayout pullableLayout) {
                page = 0;
                mPresenter.getTopList(page);
            }

            @Override
            public void onStartLoadmore(RefreshLoadmoreLayout pullableLayout) {
                // Uses page as already advanced by the last successful load. After two loaded
                // pages it requests page 2.
                mPresenter.getTopList(page);
            }
        });
    }

    @Override
    protected void getExras() {

    }

    @Override
    protected void initPresenter() {
        mPresenter = new ServicesPresenter(this, this, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageClose:
                finish();
                break;
        }
    }

    @Override
    public void getTopGoodsList(ArrayList<GoodsListModel> models) {
        // Page 0 means a first load or a refresh, so old items are dropped before the new ones are
        // added.
        if (page == 0) {
            listModels.clear();
        }
        listModels.addAll(models);
        adapter.notifyDataSetChanged();
        page++;

        refreshLoadmoreLayout.refreshSuccess();
        refreshLoadmoreLayout.loadmoreSuccess();
        // A page with fewer than 20 items is treated as the last one. A response of 20 keeps
        // load-more enabled, while 7 disables it.
        refreshLoadmoreLayout.setLoadmoreable(models.size() >= 20);
    }

    @Override
    public void getGoodsListFailed() {
        // Both the refresh and the load-more state are marked failed, because the response does
        // not say which one started the request.
        refreshLoadmoreLayout.refreshFailed();
        refreshLoadmoreLayout.loadmoreFailed();
    }
}
