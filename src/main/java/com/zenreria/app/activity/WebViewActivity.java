/*
 * Displays one web page whose title and URL arrive as intent extras, with a close button that
 * finishes the activity.
 */
package com.zenreria.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hemaapp.hm_FrameWork.PoplarActivity;
import com.zenreria.miooo.R;
import com.luna.viewframework.BaseWebView;

public class WebViewActivity extends PoplarActivity {

    private BaseWebView webView;
    private ImageView imageClose;
    private TextView txtTitle;

    private String title;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_webview);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void findView() {
        imageClose = findViewById(R.id.imageClose);
        txtTitle = findViewById(R.id.txtTitle);
        webView = findViewById(R.id.webView);

        // title and url are filled in getExras, so this relies on getExras having run before
        // findView; a missing extra leaves them null.
        txtTitle.setText(title);
        webView.loadUrl(url);
        log_i(url);
    }

    @Override
    protected void getExras() {
        title = mIntent.getStringExtra("title");
        url = mIntent.getStringExtra("url");
    }

    @Override
    protected void setListener() {
        // imageClose is assigned in findView, so setListener must run after it.
        imageClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
    }

}
