/*
 * Stand-in for the hm_FrameWork base object (com.hemaapp.hm_FrameWork.PoplarObject),
 * written from the app's callers: models, dialogs and MyUpGrade read JSON with these helpers.
 */
package com.hemaapp.hm_FrameWork;

import java.io.Serializable;

import org.json.JSONObject;

import android.util.Log;

public class PoplarObject implements Serializable {
	private static final long serialVersionUID = 1L;

	public PoplarObject() {
	}

	/** 取值：键不存在或为 JSON null 时返回 null；数组、对象返回其文本 */
	protected String get(JSONObject json, String key) {
		if (json == null || key == null || !json.has(key) || json.isNull(key))
			return null;
		Object value = json.opt(key);
		return value == null ? null : value.toString();
	}

	protected int getInt(JSONObject json, String key) {
		String value = get(json, key);
		if (isNull(value))
			return 0;
		try {
			return Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			try {
				return (int) Double.parseDouble(value.trim());
			} catch (NumberFormatException e1) {
				return 0;
			}
		}
	}

	protected double getDouble(JSONObject json, String key) {
		String value = get(json, key);
		if (isNull(value))
			return 0;
		try {
			return Double.parseDouble(value.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	protected long getLong(JSONObject json, String key) {
		String value = get(json, key);
		if (isNull(value))
			return 0;
		try {
			return Long.parseLong(value.trim());
		} catch (NumberFormatException e) {
			try {
				return (long) Double.parseDouble(value.trim());
			} catch (NumberFormatException e1) {
				return 0;
			}
		}
	}

	public boolean isNull(String str) {
		return str == null || str.trim().length() == 0;
	}

	public void log_i(String msg) {
		Log.i(getClass().getSimpleName(), msg == null ? "null" : msg);
	}
}
