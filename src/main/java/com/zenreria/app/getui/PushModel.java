/*
 * Holds the six fields of one push message; only title and content have getters, and toString
 * joins all six fields into one line.
 */
package com.zenreria.app.getui;

import java.io.Serializable;

/**
 * 推送消息, 由ShowNotificationUtil从透传内容解析出来
 */
public class PushModel implements Serializable {

	private String keytype;
	private String keyid;
	private String msgJson;
	private String title;
	private String userId;
	private String content;

	/**
	 * Arguments are stored as given, with no null checks, in the order keytype, keyid, msgJson,
	 * title, userId, content.
	 */
	public PushModel(String keytype, String keyid, String msgJson, String title, String userId, String content) {
		this.keytype = keytype;
		this.keyid = keyid;
		this.msgJson = msgJson;
		this.title = title;
		this.userId = userId;
		this.content = content;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	@Override
	public String toString() {
		return "PushModel{keytype=" + keytype + ", keyid=" + keyid + ", msgJson=" + msgJson + ", title=" + title
				+ ", userId=" + userId + ", content=" + content + "}";
	}
}
