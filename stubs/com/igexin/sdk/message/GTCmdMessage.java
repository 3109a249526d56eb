/*
 * Stand-in for GeTui's command-result message (com.igexin.sdk.message.GTCmdMessage): the action
 * code tells which subclass it is (10009 SetTagCmdMessage, 10006 FeedbackCmdMessage).
 */
package com.igexin.sdk.message;

public class GTCmdMessage {

	private final int action;
	private final String appid;
	private final String clientId;

	public GTCmdMessage(int action, String appid, String clientId) {
		this.action = action;
		this.appid = appid;
		this.clientId = clientId;
	}

	public int getAction() {
		return action;
	}

	public String getAppid() {
		return appid;
	}

	public String getClientId() {
		return clientId;
	}
}
