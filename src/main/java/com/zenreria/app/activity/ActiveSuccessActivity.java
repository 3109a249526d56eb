/*
 * Confirmation screen shown after the advanced privileges are activated, offering to close, go to
 * the home screen or view the privilege details; it uses no presenter and reads no intent extras.
 */
package com.zenreria.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenreria.app.MyActivity;
import com.zenreria.miooo.R;

public class ActiveSuccessActivity extends MyActivity{

    private ImageView imageClose;
    private Button btnWatch;//查看详情
    private Button btnGoHome;//回到首页
    private TextView txtTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setContentView(R.layout.activity_active_success);

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findView() {
        imageClose = findViewById(R.id.imageClose);
        btnWatch = findViewById(R.id.btnWatch);
        btnGoHome = findViewById(R.id.btnGoHome);
        txtTitle = findViewById(R.id.txtTitle);
        txtTitle.setText("激活成功");


    }

    @Override
    protected void getExras() {

    }

    @Override
    protected void setListener() {
        imageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Both navigation buttons finish this screen after starting the next one, so Back from the
        // new screen does not land here again.
        btnGoHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, MainActivity.class));
                finish();
            }
        });
        btnWatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, HighRightsActivityNew.class));
                finish();
            }
        });
    }

    @Override
    protected void initPresenter() {

    }
}
