/*
 * Shows the 我的任务 list in the shared refresh list layout. The rows come entirely from
 * MyMissionAdapter, which is built from the context alone; no presenter is created and no request
 * is made.
 */
package com.zenreria.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenreria.app.MyActivity;
import com.zenreria.app.adapter.MyMissionAdapter;
import com.zenreria.miooo.R;

/**
 * @类名:我的任务
 */
public class MyMissionActivity extends MyActivity {

    private ImageView imageClose;//关闭
    private TextView txtTitle;//标题
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_refresh_listview);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void getExras() {

    }

    @Override
    protected void findView() {
        imageClose = findViewById(R.id.imageClose);
        txtTitle = findViewById(R.id.txtTitle);
        txtTitle.setText("我的任务");
        listView = findViewById(R.id.listView);
        // The adapter receives no data from this screen, so whatever it shows is produced inside
        // it.
        listView.setAdapter(new MyMissionAdapter(mContext));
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

    }
}
