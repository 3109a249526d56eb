/*
 * Help centre screen: it requests the help list once on create and shows each returned list in a
 * ListView; the close button finishes the screen.
 */
package com.zenreria.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenreria.app.MyActivity;
import com.zenreria.app.adapter.HelpAdapter;
import com.zenreria.app.model.HelpListModel;
import com.zenreria.app.presenter.HelpPresenter;
import com.zenreria.miooo.R;
import com.luna.viewframework.MyRefreshLoadmoreLayout;

import java.util.ArrayList;

public class HelpActivity extends MyActivity<HelpPresenter> implements HelpPresenter.HelpInterface {

    private ImageView imageClose;
    private TextView txtTitle;
    private ListView listView;
    private HelpAdapter adapter;
    private MyRefreshLoadmoreLayout refreshLoadmoreLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_help);
        super.onCreate(savedInstanceState);
        // Single request; the layout is refresh-only and has no refresh listener set here, so this
        // is the only load.
        mPresenter.helpList(0);
    }

    @Override
    protected void findView() {
        imageClose = findViewById(R.id.imageClose);
        txtTitle = findViewById(R.id.txtTitle);
        txtTitle.setText("帮助中心");

        listView = findViewById(R.id.listView);

        refreshLoadmoreLayout = findViewById(R.id.refreshLoadmoreLayout);
        // The list is not paged, so load-more is turned off.
        refreshLoadmoreLayout.setLoadmoreable(false);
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
    }

    @Override
    protected void initPresenter() {
        mPresenter = new HelpPresenter(this, this, this);
    }

    @Override
    public void getSuccess(ArrayList<HelpListModel> models) {
        // Each result replaces the adapter, not appending to the old one.
        adapter = new HelpAdapter(mContext, models);
        listView.setAdapter(adapter);
    }
}
