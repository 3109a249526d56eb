/*
 * Shows a message box built from two lists that share one adapter: message categories from
 * msgTypeList and a paged list of activities from userActivityList. getTypeSuccess replaces the
 * category list whole. getActivityListSuccess clears the activity list on page 0 and appends to it
 * otherwise. The page field counts activity pages from 0. The first load, a pull-to-refresh and a
 * NEW_MESSAGE event reset it and request the categories again.
 */
package com.zenreria.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenreria.app.MyActivity;
import com.zenreria.app.adapter.MsgTypeListAdapter;
import com.zenreria.app.eventbus.EventBusModel;
import com.zenreria.app.model.ActivityListModel;
import com.zenreria.app.model.MsgTypeListModel;
import com.zenreria.app.presenter.MsgTypeListPresenter;
import com.zenreria.miooo.R;
import com.luna.viewframework.MyRefreshLoadmoreLayout;
import com.luna.viewframework.RefreshLoadmoreLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 历史消息列表（以消息分类查看）
 */

public class MsgTypeListActivity extends MyActivity<MsgTypeListPresenter>
        implements MsgTypeListPresenter.MsgTypeListInterface {

    /**
     * Both lists are handed to the adapter in findView and are then changed in place, each change
     * followed by notifyDataSetChanged.
     */
    private ArrayList<MsgTypeListModel> typeListModels = new ArrayList<>();
    private ArrayList<ActivityListModel> activityListModels = new ArrayList<>();
    private int page = 0;

    private MsgTypeListAdapter adapter;
    private ImageView imageClose;
    private MyRefreshLoadmoreLayout refreshLoadmoreLayout;
    private ListView listView;
    private TextView txtTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_refresh_listview);
        super.onCreate(savedInstanceState);
        page = 0;
        // Only the category list is requested here; activity pages are requested by load-more.
        mPresenter.msgTypeList();
        // 注册Eventbus
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // 反注册Eventbus
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void getExras() {

    }

    public void onEventMainThread(EventBusModel event) {
        switch (event.getType()) {
            case NEW_MESSAGE:
                page = 0;
                mPresenter.msgTypeList();
                break;
            default:
                break;
        }
    }

    @Override
    protected void findView() {
        imageClose = findViewById(R.id.imageClose);
        refreshLoadmoreLayout = findViewById(R.id.refreshLoadmoreLayout);
        listView = findViewById(R.id.listView);
        txtTitle = findViewById(R.id.txtTitle);
        txtTitle.setText("消息盒子");
        adapter = new MsgTypeListAdapter(mContext, typeListModels, activityListModels);
        listView.setAdapter(adapter);
    }

    @Override
    protected void setListener() {
        imageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 下拉刷新控件

        refreshLoadmoreLayout.setOnStartListener(new RefreshLoadmoreLayout.OnStartListener() {
            @Override
            public void onStartRefresh(RefreshLoadmoreLayout v) {
                page = 0;
                mPresenter.msgTypeList();
            }

            @Override
            public void onStartLoadmore(RefreshLoadmoreLayout v) {
                // Load-more fetches activity pages only; the last successful
                // getActivityListSuccess already advanced page.
                mPresenter.userActivityList(page);
            }
        });
    }

    @Override
    protected void initPresenter() {
        mPresenter = new MsgTypeListPresenter(this, this, this);
    }

    @Override
    public void getTypeSuccess(ArrayList<MsgTypeListModel> models) {
        // Categories are not paged, so each response replaces the whole list. This callback does
        // not end the refresh spinner; only getActivityListSuccess calls refreshSuccess.
        typeListModels.clear();
        typeListModels.addAll(models);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getActivityListSuccess(ArrayList<ActivityListModel> models) {
        if (page == 0) {
            activityListModels.clear();
        }
        activityListModels.addAll(models);
        adapter.notifyDataSetChanged();
        refreshLoadmoreLayout.refreshSuccess();
        refreshLoadmoreLayout.loadmoreSuccess();
        // Uses the size of this batch: 20 or more rows allow another load-more.
        refreshLoadmoreLayout.setLoadmoreable(models.size() >= 20);
        page++;
    }
}
