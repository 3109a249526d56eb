/*
 * Base fragment holding a presenter of the declared type and a login check that opens
 * LoginActivity from the host activity when no user is stored.
 */
package com.zenreria.app;

import android.content.Intent;

import com.hemaapp.hm_FrameWork.PoplarFragment;
import com.zenreria.app.activity.LoginActivity;

/**
 * 本应用Fragment的基类. mPresenter由子类在initPresenter()里创建.
 */
public abstract class MyFragment<P extends MyPresenter> extends PoplarFragment {

    protected P mPresenter;

    /**
     * 未登录时打开登录页并返回false
     */
    protected boolean checkLoginStatus() {
        if (MyApplication.getInstance().getLoginUser() == null) {
            Intent intent = new Intent(activity, LoginActivity.class);
            startActivity(intent);
            // Returns right after starting login; callers should drop their action on false.
            return false;
        }
        return true;
    }
}
