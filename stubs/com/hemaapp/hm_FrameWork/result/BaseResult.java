/*
 * Stand-in for the hm_FrameWork result (com.hemaapp.hm_FrameWork.result.BaseResult),
 * written from the app's callers: the server's answer, of which the app reads the message.
 * Reads the envelope {"success": true|false, "msg": "...", "infor": ...}.
 */
package com.hemaapp.hm_FrameWork.result;

import org.json.JSONObject;

import com.hemaapp.hm_FrameWork.PoplarObject;

public class BaseResult extends PoplarObject {
	private static final long serialVersionUID = 1L;

	private boolean success;
	private String msg;

	public BaseResult(JSONObject json) {
		success = json.optBoolean("success", false);
		msg = get(json, "msg");
	}

	/** 服务器返回的信息 */
	public String getMsg() {
		return msg;
	}

	/** 服务器是否返回成功 */
	public boolean isSuccess() {
		return success;
	}

	@Override
	public String toString() {
		return "BaseResult [success=" + success + ", msg=" + msg + "]";
	}
}
