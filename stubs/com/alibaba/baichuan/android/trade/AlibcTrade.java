/*
 * Stand-in for Alibaba Baichuan's trade entry (com.alibaba.baichuan.android.trade.AlibcTrade).
 * The Taobao client can't be had here: openByUrl opens the URL in the WebView the app passes, with
 * its WebViewClient and WebChromeClient; with no WebView there is nowhere to open it, and the
 * callback gets onFailure.
 */
package com.alibaba.baichuan.android.trade;

import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;

import java.util.Map;

public class AlibcTrade {

	/** 打开页面失败：没有淘宝客户端 */
	public static final int ERROR_NO_CLIENT = -1;

	/** 返回 0 表示已在 webView 中打开，否则为错误码 */
	public static int openByUrl(Activity activity, String identity, String url, WebView webView,
			WebViewClient webViewClient, WebChromeClient webChromeClient, AlibcShowParams showParams,
			AlibcTaokeParams taokeParams, Map<String, String> trackParams, AlibcTradeCallback tradeCallback) {
		if (webView == null) {
			if (tradeCallback != null)
				tradeCallback.onFailure(ERROR_NO_CLIENT, "淘宝客户端不可用，无法打开页面");
			return ERROR_NO_CLIENT;
		}
		if (webViewClient != null)
			webView.setWebViewClient(webViewClient);
		if (webChromeClient != null)
			webView.setWebChromeClient(webChromeClient);
		webView.loadUrl(url);
		return 0;
	}
}
