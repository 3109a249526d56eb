/*
 * Shows a paged list of promotion orders of one kind, chosen by keytype, under a header that opens
 * the help screen. Requests go through MyOrderFragmentPresenter.promotionOrderList and come back
 * through promotionOrderListSuccess or promotionOrderListFailed. The page counter, which starts at
 * 0 here, decides whether a result replaces or extends the list.
 */
package com.zenreria.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.zenreria.app.MyFragment;
import com.zenreria.app.activity.HelpActivity;
import com.zenreria.app.adapter.MyPromotionOrderAdapter;
import com.zenreria.app.model.PromotionOrderListModel;
import com.zenreria.app.presenter.MyOrderFragmentPresenter;
import com.zenreria.miooo.R;
import com.luna.viewframework.MyRefreshLoadmoreLayout;
import com.luna.viewframework.RefreshLoadmoreLayout;

import java.util.ArrayList;

public class MyOrderFragment extends MyFragment<MyOrderFragmentPresenter> implements MyOrderFragmentPresenter.MyOrderFragmentInterface{

    private ListView listView;
    private MyRefreshLoadmoreLayout refreshLoadmoreLayout;

    private ArrayList<PromotionOrderListModel> models = new ArrayList<>();
    private MyPromotionOrderAdapter adapter;

    /**
     * Next page to request; 0 is the first page, and it is raised by one after each success.
     */
    private int page = 0;
    private String keytype;
    private View layoutTop;

    /**
     * keytype is one more than position, so position 0 gives "1" and position 2 gives "3"; a
     * fragment built without this method leaves keytype null.
     */
    public static MyOrderFragment getInstance(int position) {
        MyOrderFragment myOrderFragment = new MyOrderFragment();
        myOrderFragment.keytype = String.valueOf((position + 1));
        return myOrderFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_refresh_listview);
        super.onCreate(savedInstanceState);

        // Loads the first page as soon as the fragment is created; mPresenter is assigned only in
        // initPresenter, so it must be set by this point.
        mPresenter.promotionOrderList(keytype, page);
    }

    @Override
    protected void findView() {
        listView = (ListView) findViewById(R.id.listView);
        refreshLoadmoreLayout = (MyRefreshLoadmoreLayout) findViewById(R.id.refreshLoadmoreLayout);
        adapter = new MyPromotionOrderAdapter(activity, models);
        listView.setAdapter(adapter);

        // Inflated with listView as parent for its layout params but not attached; addHeaderView
        // then adds it as the list's first row.
        View header = LayoutInflater.from(activity).inflate(R.layout.header_promotion_order, listView, false);
        listView.addHeaderView(header);
        // ListView's view lookup also searches its header views, so the header's layoutTop is
        // found here.
        layoutTop = listView.findViewById(R.id.layoutTop);
        layoutTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, HelpActivity.class));
            }
        });

    }

    @Override
    protected void initPresenter() {
        mPresenter = new MyOrderFragmentPresenter(activity, this, this);
    }

    @Override
    protected void setListener() {
        refreshLoadmoreLayout.setOnStartListener(new RefreshLoadmoreLayout.OnStartListener() {
            @Override
            public void onStartRefresh(RefreshLoadmoreLayout layout) {
                page = 0;
                mPresenter.promotionOrderList(keytype, page);
            }

            @Override
            public void onStartLoadmore(RefreshLoadmoreLayout layout) {
                mPresenter.promotionOrderList(keytype, page);
            }
        });
    }

    @Override
    public void promotionOrderListSuccess(ArrayList<PromotionOrderListModel> models) {
        // page still holds the requested page, so 0 marks a first-page result that replaces the
        // list.
        if (page == 0) {
            this.models.clear();
        }
        this.models.addAll(models);
        adapter.notifyDataSetChanged();
        refreshLoadmoreLayout.refreshSuccess();
        refreshLoadmoreLayout.loadmoreSuccess();
        // models here is the received batch, not the field; fewer than 20 rows turns load-more
        // off.
        refreshLoadmoreLayout.setLoadmoreable(models.size() >= 20);
        page++;
    }

    @Override
    public void promotionOrderListFailed() {
        refreshLoadmoreLayout.refreshFailed();
        refreshLoadmoreLayout.loadmoreFailed();
    }

}
