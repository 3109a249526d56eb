/*
 * Shows one message, passed whole through the intent, with its title, content and creation time
 * under a fixed page title; nothing is fetched.
 */
package com.zenreria.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenreria.app.MyActivity;
import com.zenreria.app.model.MsgListModel;
import com.zenreria.miooo.R;

/**
 * 活动消息和系统消息的 详细消息
 */

public class MsgDetailActivity extends MyActivity {
    private TextView txtTitle;
    private ImageView imageClose;

    private TextView txtTime;
    private TextView txtContent;
    private TextView txtContentTitle;
    private MsgListModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_msg_detail);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findView() {
        imageClose = findViewById(R.id.imageClose);
        txtTitle = findViewById(R.id.txtTitle);
        txtTitle.setText("系统消息");
        txtTime = findViewById(R.id.txtTime);
        txtContentTitle = findViewById(R.id.txtContentTitle);
        txtContent = findViewById(R.id.txtContent);
        // Uses model from getExras, so the "model" extra must be present; without it model is null
        // and these calls throw.
        txtContent.setText(model.getContent());
        txtContentTitle.setText(model.getTitle());
        txtTime.setText(model.getCreateTime());
    }

    @Override
    protected void getExras() {
        // The cast needs the extra to be a serialized MsgListModel; any other type throws
        // ClassCastException here.
        model = (MsgListModel) mIntent.getSerializableExtra("model");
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
