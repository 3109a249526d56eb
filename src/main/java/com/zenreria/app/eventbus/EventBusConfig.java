/*
 * Enumerates the event kinds carried by EventBusModel; subscribers switch on the constant to pick
 * their reaction, as InviteFragment does for INVITE. Each constant also holds a numeric code and a
 * Chinese label.
 */
package com.zenreria.app.eventbus;

public enum EventBusConfig {

	LOGIN_SUCCESS(0, "登录成功"),
	LOGOUT_SUCCESS(1, "退出成功"),
	CLIENT_ID(2, "个推注册成功"),
	NEW_MESSAGE(3, "收到新消息"),
	REFRESH_USER_INFO(4, "更新用户数据"),
	ADD_GOODS(5, "添加商品成功"),
	REFRESH_MAIN_DATA(6, "刷新首页数据"),
	NOTICE_SAVE(7, "通知操作"),
	SHOW_USER_INFO(8, "显示首页侧边栏"),
	REGISTER_SUCCESS(9, "注册成功"),
	GET_LOCATION(10, "定位成功"),
	WX_PAY(11, "微信支付"),
	INVITE(12, "邀请好友"),
	GO_HOME(13, "回首页"),
	GET_IMEI(14, "获取imei"),
	MESSAGE_COUNT(15, "获取到消息数量"),
	COPY_LINK(16,"复制链接");
	
	@SuppressWarnings("unused")
	private int id;
	@SuppressWarnings("unused")
	private String description;
	
	private EventBusConfig(int id, String description) {
		this.id = id;
		this.description = description;
	}
}
