/*
 * Stand-in for Alibaba Baichuan's Taobao login (com.alibaba.baichuan.trade.biz.login.AlibcLogin).
 * The Taobao client and its sign-in can't be had here: showLogin signs in one stand-in Taobao
 * account (user id STAND_IN_USERID) and reports it through the callback on the main thread;
 * getSession() then returns it. Before that the session's userid is null.
 */
package com.alibaba.baichuan.trade.biz.login;

import android.os.Handler;
import android.os.Looper;

import com.ali.auth.third.core.model.Session;

public class AlibcLogin {

	/** 替身淘宝账号的用户 id */
	public static final String STAND_IN_USERID = "2200000000001";
	private static final String STAND_IN_OPENID = "standin-openid-2200000000001";
	private static final String STAND_IN_NICK = "淘宝测试用户";

	private static final AlibcLogin INSTANCE = new AlibcLogin();

	private final Session session = new Session();

	private AlibcLogin() {
	}

	public static AlibcLogin getInstance() {
		return INSTANCE;
	}

	public void showLogin(final AlibcLoginCallback callback) {
		synchronized (session) {
			session.userid = STAND_IN_USERID;
		}
		if (callback == null)
			return;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onSuccess(0, STAND_IN_OPENID, STAND_IN_NICK);
			}
		});
	}

	public Session getSession() {
		return session;
	}
}
