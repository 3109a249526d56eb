/*
 * Shows a paged list of user messages of the type passed in the intent, loaded through
 * MsgPresenter.userMsgList and returned to getMsgList or getMsgFailed. Pages count from 0 here.
 * The first load, a pull-to-refresh and a NEW_MESSAGE event all reset page to 0, and each
 * successful response advances it for load-more. The activity listens on the default EventBus
 * between onCreate and onDestroy.
 */
package com.zenreria.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenreria.app.MyActivity;
import com.zenreria.app.adapter.MsgAdapter;
import com.zenreria.app.eventbus.EventBusModel;
import com.zenreria.app.model.MsgListModel;
import com.zenreria.app.presenter.MsgPresenter;
import com.zenreria.miooo.R;
import com.luna.viewframework.MyRefreshLoadmoreLayout;
import com.luna.viewframework.RefreshLoadmoreLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 系统消息/活动消息
 */

public class MsgActivity extends MyActivity<MsgPresenter>
        implements MsgPresenter.MsgInterface {

    private ImageView imageClose;
    private TextView txtTitle;
    private MyRefreshLoadmoreLayout refreshLoadmoreLayout;
    private ListView listView;

    private MsgAdapter adapter;
    private ArrayList<MsgListModel> listModels = new ArrayList<>();
    /**
     * Zero-based; a response that arrives while page is 0 replaces the list instead of appending
     * to it.
     */
    private int page = 0;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_refresh_listview);
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events stop arriving once the screen
        // is destroyed.
        EventBus.getDefault().register(this);
        page = 0;
        mPresenter.userMsgList(type,String.valueOf(page));
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Called on the main thread by EventBus; a new message reloads from page 0 so the list is
     * rebuilt.
     */
    public void onEventMainThread(EventBusModel event) {
        switch (event.getType()) {
            case NEW_MESSAGE:
                page = 0;
                mPresenter.userMsgList(type,String.valueOf(page));
                break;
            default:
                break;
        }
    }

    @Override
    protected void findView() {
        imageClose = findViewById(R.id.imageClose);
        txtTitle = findViewById(R.id.txtTitle);
        txtTitle.setText(mIntent.getStringExtra("title"));
        refreshLoadmoreLayout = findViewById(R.id.refreshLoadmoreLayout);
        listView = findViewById(R.id.listView);
        adapter = new MsgAdapter(mContext, listModels);
        listView.setAdapter(adapter);
    }

    @Override
    protected void getExras() {
        type = mIntent.getStringExtra("type");
    }

    @Override
    protected void setListener() {
        imageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        refreshLoadmoreLayout.setOnStartListener(new RefreshLoadmoreLayout.OnStartListener() {
            @Override
            public void onStartRefresh(RefreshLoadmoreLayout v) {
                page = 0;
                mPresenter.userMsgList(type,String.valueOf(page));
            }

            @Override
            public void onStartLoadmore(RefreshLoadmoreLayout v) {
                // page already points past the last loaded page, because getMsgList increments it
                // after each success.
                mPresenter.userMsgList(type,String.valueOf(page));
            }
        });
    }

    @Override
    protected void initPresenter() {
        mPresenter = new MsgPresenter(this, this, this);
    }

    @Override
    public void getMsgList(ArrayList<MsgListModel> models) {
        if (page == 0) {
            listModels.clear();
        }
        this.listModels.addAll(models);
        adapter.notifyDataSetChanged();
        refreshLoadmoreLayout.refreshSuccess();
        refreshLoadmoreLayout.loadmoreSuccess();
        page++;
        // models here is the parameter, so a batch of 20 or more rows keeps load-more on and a
        // shorter batch turns it off.
        refreshLoadmoreLayout.setLoadmoreable(models.size() >= 20);
    }

    @Override
    public void getMsgFailed() {
        refreshLoadmoreLayout.refreshFailed();
        refreshLoadmoreLayout.loadmoreFailed();
    }
}
