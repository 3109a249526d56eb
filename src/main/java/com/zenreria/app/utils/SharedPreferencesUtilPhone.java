/*
 * Stores and reads string values in their own private preferences file. save writes synchronously
 * with commit(), and get returns null for a key that was never saved.
 */
package com.zenreria.app.utils;

import android.content.Context;

public class SharedPreferencesUtilPhone {

	// 指定SP文件名字
	private static final String FILENAME = "phone_sp";

	public static void save(Context context, String key, String value) {
		context.getSharedPreferences(FILENAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();

	}

	public static String get(Context context, String key) {
		return context.getSharedPreferences(FILENAME, Context.MODE_PRIVATE).getString(key, null);
	}

}
