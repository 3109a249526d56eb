/*
 * Shows the account balance in a list header above a paged list of records from
 * MyRiceHousePresenter, with shortcuts to the cash history and add-cash screens. The balance is
 * read from the user model in MyApplication when the views are found. It is read again whenever a
 * REFRESH_USER_INFO event arrives through EventBus, and that event also reloads the list from the
 * first page. Page 0 replaces the rows, later pages append, and load more stays on only for full
 * batches.
 */
package com.zenreria.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenreria.app.MyActivity;
import com.zenreria.app.MyApplication;
import com.zenreria.app.adapter.MyWalletAdapter;
import com.zenreria.app.eventbus.EventBusModel;
import com.zenreria.app.model.MiRecordListModel;
import com.zenreria.app.model.UserGetModel;
import com.zenreria.app.presenter.MyRiceHousePresenter;
import com.zenreria.miooo.R;
import com.luna.viewframework.MyRefreshLoadmoreLayout;
import com.luna.viewframework.RefreshLoadmoreLayout;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * @类名:我的钱包
 */
public class MyWalletActivity extends MyActivity<MyRiceHousePresenter> implements MyRiceHousePresenter
        .MyRiceHouseInterface {

    private ImageView imageClose;//关闭
    private TextView txtTitle;//标题
    private TextView txtCashHistory;
    private MyRefreshLoadmoreLayout refreshLoadmoreLayout;

    private ListView listView;
    private TextView txtPrice;
    private TextView txtAddCash;


    /**
     * Next page to request; reset to 0 by a refresh and by the user info event.
     */
    private int page = 0;
    private ArrayList<MiRecordListModel> listModels = new ArrayList<>();
    private MyWalletAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_wallet);
        super.onCreate(savedInstanceState);

        // Registration lasts until onDestroy unregisters, so events reach this screen for as long
        // as it exists, even while it is in the background.
        EventBus.getDefault().register(this);
        mPresenter.userMiRecordList("1", String.valueOf(page));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void getExras() {

    }

    @Override
    protected void findView() {
        imageClose = findViewById(R.id.imageClose);
        refreshLoadmoreLayout = findViewById(R.id.refreshLoadmoreLayout);
        listView = findViewById(R.id.listView);
        txtTitle = findViewById(R.id.txtTitle);
        txtTitle.setText("我的钱包");
        txtCashHistory = findViewById(R.id.txtCashHistory);
        adapter = new MyWalletAdapter(mContext, listModels);
        listView.setAdapter(adapter);

        // The header is inflated against the list only for its layout params, then added as a
        // header so it scrolls with the records.
        View view = LayoutInflater.from(mContext).inflate(R.layout.header_rice_house, listView, false);
        listView.addHeaderView(view);
        txtPrice = listView.findViewById(R.id.txtPrice);
        txtAddCash = listView.findViewById(R.id.txtAddCash);

        UserGetModel userGetModel = MyApplication.getInstance().getUserGetModel();
        if (userGetModel != null) {
            // Two decimals with grouping; e.g. 1234.5 becomes 1,234.50 where the default locale
            // groups with commas.
            DecimalFormat df = new DecimalFormat("#,##0.00");
            txtPrice.setText(df.format(userGetModel.getFeeaccount()));
        }

    }

    @Override
    protected void setListener() {
        imageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });

        txtCashHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, CashHistoryActivity.class));
            }
        });

        refreshLoadmoreLayout.setOnStartListener(new RefreshLoadmoreLayout.OnStartListener() {
            @Override
            public void onStartRefresh(RefreshLoadmoreLayout refreshLoadmoreLayout) {
                page = 0;
                mPresenter.userMiRecordList("1", String.valueOf(page));
            }

            @Override
            public void onStartLoadmore(RefreshLoadmoreLayout refreshLoadmoreLayout) {
                mPresenter.userMiRecordList("1", String.valueOf(page));
            }
        });

        txtAddCash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, AddCashActivity.class));
            }
        });
    }

    @Override
    protected void initPresenter() {
        mPresenter = new MyRiceHousePresenter(this, this, this);
    }

    @Override
    public void getUserMiRecordListSuccess(ArrayList<MiRecordListModel> arrayList) {
        // Page 0 means a first load or a refresh, so the old records are dropped before the new
        // batch is added.
        if (page == 0) {
            listModels.clear();
        }
        listModels.addAll(arrayList);
        adapter.notifyDataSetChanged();
        refreshLoadmoreLayout.refreshSuccess();
        refreshLoadmoreLayout.loadmoreSuccess();
        page++;
        // 20 or more records counts as a full page, so load more stays enabled; fewer turns it
        // off.
        refreshLoadmoreLayout.setLoadmoreable(arrayList.size() >= 20);
    }

    @Override
    public void getUserMiRecordListFailed() {
        // Both gestures are ended because nothing tracks which one started; page is unchanged, so
        // a retry repeats the same page.
        refreshLoadmoreLayout.refreshFailed();
        refreshLoadmoreLayout.loadmoreFailed();
    }

    /**
     * EventBus calls an onEventMainThread method on the main thread, so the views can be updated
     * here directly.
     */
    public void onEventMainThread(EventBusModel event) {
        switch (event.getType()) {
            case REFRESH_USER_INFO:
                UserGetModel userGetModel = MyApplication.getInstance().getUserGetModel();
                if (userGetModel != null) {
                    DecimalFormat df = new DecimalFormat("#,##0.00");
                    txtPrice.setText(df.format(userGetModel.getFeeaccount()));
                }

                // After the balance is refreshed, the records are reloaded from the first page so
                // the list matches it.
                page = 0;
                mPresenter.userMiRecordList("1", String.valueOf(page));
                break;
            default:
                break;
        }
    }
}
