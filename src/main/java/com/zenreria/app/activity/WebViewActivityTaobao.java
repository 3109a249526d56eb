/*
 * Hosts a JavaScript-enabled WebView with its own URL history. MyWebViewClient records each
 * started page on a stack and collapses redirects. webViewGoBack pops that stack instead of using
 * the WebView's history, and finishes the activity when no earlier page is left. Links to
 * recognised product pages are not loaded but open GoodsDetailActivity with the extracted item id.
 */
package com.zenreria.app.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenreria.app.MyActivity;
import com.zenreria.miooo.R;

import java.util.Stack;

public class WebViewActivityTaobao extends MyActivity {

    private WebView webView;
    private ImageView imageClose;
    private TextView txtClose;
    private TextView txtTitle;

    private MyWebViewClient webViewClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_webview_tb);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void findView() {
        imageClose = findViewById(R.id.imageClose);
        webView = findViewById(R.id.webView);
        txtTitle = findViewById(R.id.txtTitle);
        txtClose = findViewById(R.id.txtClose);

        txtTitle.setText(mIntent.getStringExtra("title"));
        webView.loadUrl(mIntent.getStringExtra("url"));
        webViewClient = new MyWebViewClient();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(webViewClient);
    }

    @Override
    protected void setListener() {
        // txtClose always leaves, whereas imageClose first steps back through recorded pages.
        txtClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                WebViewActivityTaobao.this.finish();
            }
        });
        imageClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                webViewGoBack();
            }
        });
    }

    @Override
    protected boolean onKeyBack() {
        // When no earlier page exists, webViewGoBack has already finished the activity and base
        // handling still runs.
        if (webViewGoBack())
            return true;
        return super.onKeyBack();
    }

    private boolean webViewGoBack() {
        // Example: with stack [A, B] this reloads A and empties the stack; onPageStarted for A
        // then pushes A again.
        String url = webViewClient.popLastPageUrl();
        if (url != null) {
            webView.loadUrl(url);
            return true;
        }
        finish();
        return false;
    }

    @Override
    protected void getExras() {

    }

    class MyWebViewClient extends WebViewClient {
        /**
         * Set from onPageStarted until onPageFinished; a start seen while it is set counts as a
         * redirect.
         */
        private boolean mIsLoading;
        /**
         * The URL popped off the stack when a redirect began, kept so recordUrl can push it back
         * if the redirect target is not recorded.
         */
        private String mUrlBeforeRedirect;

        /**
         * URLs of visited pages with the most recent on top; a URL equal to the current top is not
         * pushed.
         */
        private final Stack<String> mUrls = new Stack<String>();

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            super.onPageStarted(webView, url, bitmap);
            // a page started while another is still loading is a redirect
            if (mIsLoading) {
                if (mUrls.size() > 0) {
                    mUrlBeforeRedirect = mUrls.pop();
                }
            }

            recordUrl(url);

            mIsLoading = true;
        }

        private void recordUrl(String url) {
            log_e("pushUrl:" + url);
            // A URL is pushed unless it is empty, equals the top ignoring case, or starts with the
            // hard-coded prefix. In those cases the pre-redirect URL, if any, is pushed back
            // instead, except when the URL has that prefix. Example: A is loading and redirects to
            // a prefixed URL, so A is popped and neither URL is pushed.
            if (TextUtils.isEmpty(url)) {

            } else if (url.equalsIgnoreCase(getLastPageUrl())) {

            } else if (url.startsWith("https://s.click.taobao.com")) {

            } else {
                mUrls.push(url);
                return;
            }
            if (TextUtils.isEmpty(mUrlBeforeRedirect)) {

            } else if (url.startsWith("https://s.click.taobao.com")) {

            } else {
                mUrls.push(mUrlBeforeRedirect);
                mUrlBeforeRedirect = null;
                return;
            }

        }

        synchronized private String getLastPageUrl() {
            String url = null;

            if (mUrls.size() > 0) {
                url = mUrls.peek();
            }

            return url;
        }

        public String popLastPageUrl() {
            // Two entries are needed because the top is the page now shown; it is dropped, and the
            // one below is removed and returned, since reloading it records it again.
            if (mUrls.size() >= 2) {
                mUrls.pop();
                return mUrls.pop();
            }
            return null;
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            log_e("onPageFinished:" + url);
            if (mIsLoading) {
                mIsLoading = false;
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {

            // Non-greedy, so it stops at the first '&' after "id=". For "?id=123&spm=x" the
            // capture is "123". Only a whole id (or item_id) parameter counts, not one such as
            // "ali_trackid=" that merely ends in "id".
            String pattern = "[?&](?:item_)?id=(.*?)&";

            if (url.contains("item.taobao.")
                    || url.contains("detail.tmall.")
                    || url.contains("detail.m.tmall.")
                    || url.contains("h5.m.taobao.com/awp/core/detail.htm")
                    || url.contains("www.taobao.com/market/ju/detail_wap.php")) {
                String webViewGoodsId = FindContentByRegex(url, pattern, 1);
                log_e("webViewGoodsId:" + webViewGoodsId);
                // Fallback for an id that is the last parameter, which the regex misses because it
                // needs a trailing '&': for "...?spm=x&id=123" the text after the last "id=" gives
                // "123".
                if (isNull(webViewGoodsId) && url.contains("id=")) {
                    int pos = url.lastIndexOf("id=");
                    webViewGoodsId = url.substring(pos + 3, url.length());
                }
                if (!isNull(webViewGoodsId)) {
                    Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                    intent.putExtra("id", webViewGoodsId);
                    startActivity(intent);
                    // Returning true keeps the WebView from loading the product page itself; false
                    // below lets every other URL load normally.
                    return true;
                }
            }

            return false;
        }
    }


}
