/*
 * Stand-in for the Alibaba auth session (com.ali.auth.third.core.model.Session): the signed-in
 * Taobao account, as AlibcLogin.getSession() returns it.
 */
package com.ali.auth.third.core.model;

public class Session {

	/** 淘宝用户 id；未登录时为 null */
	public String userid;
}
