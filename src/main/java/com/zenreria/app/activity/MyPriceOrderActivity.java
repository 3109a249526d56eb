/*
 * Lists exchange orders in a pull-to-refresh, load-more list and opens OrderDetailActivity for a
 * tapped row. Each request asks MyOrderPresenter for the page held in page. getOrderSuccess
 * appends the results, advances page and turns load-more on only for full batches. getOrderFailed
 * ends whichever gesture was running.
 */
package com.zenreria.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenreria.app.MyActivity;
import com.zenreria.app.adapter.MyOrderAdapter;
import com.zenreria.app.model.OrderListModel;
import com.zenreria.app.presenter.MyOrderPresenter;
import com.zenreria.miooo.R;
import com.luna.viewframework.MyRefreshLoadmoreLayout;
import com.luna.viewframework.RefreshLoadmoreLayout;

import java.util.ArrayList;

/**
 * @类名:米市订单
 */
public class MyPriceOrderActivity extends MyActivity<MyOrderPresenter> implements MyOrderPresenter.MyOrderInterface {

    private ImageView imageClose;//关闭
    private TextView txtTitle;//标题

    private MyRefreshLoadmoreLayout refreshLoadmoreLayout;
    private ListView listView;
    private MyOrderAdapter adapter;
    private ArrayList<OrderListModel> listModels = new ArrayList<>();
    /**
     * Index of the next page to fetch; 0 means the next result replaces the list instead of
     * extending it.
     */
    private int page = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_refresh_listview);
        super.onCreate(savedInstanceState);
        page = 0;
        mPresenter.exchangeOrderList("0", String.valueOf(page));
    }

    @Override
    protected void getExras() {

    }

    @Override
    protected void findView() {
        imageClose = findViewById(R.id.imageClose);
        txtTitle = findViewById(R.id.txtTitle);
        txtTitle.setText("米市订单");


        refreshLoadmoreLayout = findViewById(R.id.refreshLoadmoreLayout);
        listView = findViewById(R.id.listView);
        adapter = new MyOrderAdapter(mContext, listModels);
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

        refreshLoadmoreLayout.setOnStartListener(new RefreshLoadmoreLayout.OnStartListener() {
            @Override
            public void onStartRefresh(RefreshLoadmoreLayout refreshLoadmoreLayout) {
                // Refresh restarts at page 0 so the success callback drops the old rows; load more
                // keeps page as the last success advanced it.
                page = 0;
                mPresenter.exchangeOrderList("0", String.valueOf(page));
            }

            @Override
            public void onStartLoadmore(RefreshLoadmoreLayout refreshLoadmoreLayout) {
                mPresenter.exchangeOrderList("0", String.valueOf(page));
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps are ignored while the adapter has no rows, so listModels is never indexed
                // when empty.
                if (adapter.isEmpty()) {
                    return;
                }

                Intent intent = new Intent(mContext, OrderDetailActivity.class);
                intent.putExtra("id", String.valueOf(listModels.get(position).getId()));
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initPresenter() {
        mPresenter = new MyOrderPresenter(this, this, this);
    }

    @Override
    public void getOrderSuccess(ArrayList<OrderListModel> arrayList) {
        // Clearing only on page 0 makes a refresh replace the rows and a load more append them.
        if (page == 0) {
            listModels.clear();
        }
        listModels.addAll(arrayList);
        page++;
        adapter.notifyDataSetChanged();
        refreshLoadmoreLayout.refreshSuccess();
        refreshLoadmoreLayout.loadmoreSuccess();
        // A batch of 20 or more counts as a full page, so more may follow; e.g. 20 rows keeps load
        // more on, 7 turns it off.
        refreshLoadmoreLayout.setLoadmoreable(arrayList.size() >= 20);
    }

    @Override
    public void getOrderFailed() {
        // Both end calls are made because nothing records whether a refresh or a load more started
        // the request; page is unchanged, so the next attempt asks for the same page.
        refreshLoadmoreLayout.refreshFailed();
        refreshLoadmoreLayout.loadmoreFailed();
    }
}
