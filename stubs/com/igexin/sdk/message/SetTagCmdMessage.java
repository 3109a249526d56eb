/*
 * Stand-in for GeTui's set-tag result (com.igexin.sdk.message.SetTagCmdMessage, action 10009).
 */
package com.igexin.sdk.message;

public class SetTagCmdMessage extends GTCmdMessage {

	public SetTagCmdMessage(String appid, String clientId) {
		super(10009, appid, clientId);
	}
}
