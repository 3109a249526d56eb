/*
 * Placeholder screen with no layout, views, listeners or presenter; every hook is empty and
 * onCreate only calls the base class.
 */
package com.zenreria.app.activity;

import android.os.Bundle;

import com.zenreria.app.MyActivity;

/**
 * 添加支付宝
 */
public class AddAlipayActivity extends MyActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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

    @Override
    protected void initPresenter() {

    }
}
