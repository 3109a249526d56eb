/*
 * Lists the user's cash withdrawal records in a list that supports pull-to-refresh and load more,
 * fed by CashHistoryPresenter. The page counter starts at 0, and the first request is sent in
 * onCreate. Refresh resets the counter to 0, load more asks for its current value, and only a
 * successful response advances it. The presenter reports back through getListSuccess or
 * getListFailed, which update listModels and end the layout's spinners.
 */
package com.zenreria.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenreria.app.MyActivity;
import com.zenreria.app.adapter.CashHistoryAdapter;
import com.zenreria.app.model.CashListModel;
import com.zenreria.app.presenter.CashHistoryPresenter;
import com.zenreria.miooo.R;
import com.luna.viewframework.MyRefreshLoadmoreLayout;
import com.luna.viewframework.RefreshLoadmoreLayout;

import java.util.ArrayList;

public class CashHistoryActivity extends MyActivity<CashHistoryPresenter> implements CashHistoryPresenter.CashHistoryInterface {

    private ImageView imageClose;
    private MyRefreshLoadmoreLayout refreshLoadmoreLayout;
    private ListView listView;
    private TextView txtTitle;
    private ArrayList<CashListModel> listModels = new ArrayList<>();
    private CashHistoryAdapter adapter;
    /**
     * Next page to request, equal to the number of pages already received. After pages 0 and 1
     * have loaded it holds 2.
     */
    private int page = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_refresh_listview);
        super.onCreate(savedInstanceState);
        mPresenter.userFeeAccountCashList(String.valueOf(page));
    }

    @Override
    protected void findView() {
        imageClose = findViewById(R.id.imageClose);
        refreshLoadmoreLayout = findViewById(R.id.refreshLoadmoreLayout);
        listView = findViewById(R.id.listView);
        txtTitle = findViewById(R.id.txtTitle);

        adapter = new CashHistoryAdapter(mContext, listModels);
        listView.setAdapter(adapter);

        txtTitle.setText("提现记录");
    }

    @Override
    protected void getExras() {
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
                // Refresh restarts at page 0, so the success handler clears the old rows before
                // adding the new ones.
                page = 0;
                mPresenter.userFeeAccountCashList(String.valueOf(page));
            }

            @Override
            public void onStartLoadmore(RefreshLoadmoreLayout refreshLoadmoreLayout) {
                // page already points past the last page received, so no increment is needed here.
                mPresenter.userFeeAccountCashList(String.valueOf(page));
            }
        });
    }

    @Override
    protected void initPresenter() {
        mPresenter = new CashHistoryPresenter(this, this, this);
    }

    @Override
    public void getListSuccess(ArrayList<CashListModel> list) {
        // A response for page 0 replaces the list, and later pages are appended to it.
        if (page == 0) {
            listModels.clear();
        }
        listModels.addAll(list);
        adapter.notifyDataSetChanged();

        // Both end calls are made because the handler does not track whether a refresh or a load
        // more started the request.
        refreshLoadmoreLayout.refreshSuccess();
        refreshLoadmoreLayout.loadmoreSuccess();

        page++;
        // A full page is taken to be 20 rows: 20 or more keeps load more on, and fewer means the
        // end was reached. For example, pages of 20 and then 7 rows leave page at 2 with load more
        // off.
        refreshLoadmoreLayout.setLoadmoreable(list.size() >= 20);
    }

    @Override
    public void getListFailed() {
        // page is left unchanged, so the next load more retries the same page.
        refreshLoadmoreLayout.refreshFailed();
        refreshLoadmoreLayout.loadmoreFailed();
    }
}
