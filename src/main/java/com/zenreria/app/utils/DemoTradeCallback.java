/*
 * Reports the result of a trade SDK call as short toasts shown through the application instance's
 * context. A success shows a fixed message; a failure shows the SDK's error code and message
 * joined into one line.
 */
package com.zenreria.app.utils;

import android.widget.Toast;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.zenreria.app.MyApplication;

public class DemoTradeCallback implements AlibcTradeCallback {
    public DemoTradeCallback() {
    }

    @Override
    public void onTradeSuccess(AlibcTradeResult tradeResult) {
        Toast.makeText(MyApplication.getInstance(), "成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure(int code, String msg) {
        Toast.makeText(MyApplication.getInstance(), "电商SDK出错,错误码=" + code + " / 错误消息=" + msg, Toast.LENGTH_SHORT).show();
    }
}
