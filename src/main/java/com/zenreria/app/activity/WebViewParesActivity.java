/*
 * Shows a JavaScript-enabled WebView with no initial page; it loads a URL only when a COPY_LINK
 * event arrives on the default EventBus. Registration in onCreate is paired with unregistration in
 * onDestroy so the bus stops delivering to a destroyed activity.
 */
package com.zenreria.app.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenreria.app.MyActivity;
import com.zenreria.app.eventbus.EventBusModel;
import com.zenreria.miooo.R;

import de.greenrobot.event.EventBus;

public class WebViewParesActivity extends MyActivity {

    private WebView webView;

    private MyWebViewClient webViewClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_webview);
        super.onCreate(savedInstanceState);

        webView = findViewById(R.id.webView);
        EventBus.getDefault().register(this);
        webViewClient = new MyWebViewClient();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(webViewClient);
        checkClipboard = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls methods named onEventMainThread on the main thread, which WebView calls
     * require; a COPY_LINK event's object is cast to String, and other types are ignored.
     */
    public void onEventMainThread(EventBusModel message) {
        switch (message.getType()) {
            case COPY_LINK:
                log_e("收到链接");
                webView.loadUrl((String) message.getObject());
                break;
            default:
                break;
        }
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void findView() {

    }

    @Override
    protected void getExras() {

    }

    @Override
    protected void setListener() {

    }

    class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            log_e(url);
        }
    }

}
