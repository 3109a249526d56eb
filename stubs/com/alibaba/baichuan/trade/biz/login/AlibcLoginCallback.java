/*
 * Stand-in for Alibaba Baichuan's login callback
 * (com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback).
 */
package com.alibaba.baichuan.trade.biz.login;

public interface AlibcLoginCallback {

	/** loginResult 0 为成功 */
	void onSuccess(int loginResult, String openId, String userNick);

	void onFailure(int code, String msg);
}
