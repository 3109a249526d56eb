/*
 * Stand-in for the hm_FrameWork preferences helper (com.hemaapp.hm_FrameWork.util.SharedPreferencesUtil),
 * written from the app's callers: string values kept in the app's SharedPreferences.
 */
package com.hemaapp.hm_FrameWork.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil {
	private static final String NAME = "poplar_preferences";

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	/** 保存 */
	public static void save(Context context, String key, String value) {
		preferences(context).edit().putString(key, value).apply();
	}

	/** 读取，没有时返回 null */
	public static String get(Context context, String key) {
		return preferences(context).getString(key, null);
	}
}
