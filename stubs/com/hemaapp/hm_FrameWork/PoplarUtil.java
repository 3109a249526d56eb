/*
 * Stand-in for the hm_FrameWork helpers (com.hemaapp.hm_FrameWork.PoplarUtil),
 * written from the app's callers.
 */
package com.hemaapp.hm_FrameWork;

import java.util.regex.Pattern;

import android.content.Context;
import android.content.pm.PackageManager;

public class PoplarUtil {
	private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

	/** dp 转 px */
	public static int dip2px(Context context, double dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5);
	}

	/** 屏幕宽度（px） */
	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/** 是否为大陆手机号 */
	public static boolean checkPhoneNumber(String phone) {
		return phone != null && PHONE.matcher(phone.trim()).matches();
	}

	/** 当前版本名（与服务器比较用） */
	public static String getAppVersionForSever(Context context) {
		try {
			String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			return version == null ? "0" : version;
		} catch (PackageManager.NameNotFoundException e) {
			return "0";
		}
	}

	/** 服务器版本比客户端版本新时返回 true，按点分的数字逐段比较 */
	public static boolean isNeedUpDate(String clientVersion, String serverVersion) {
		if (serverVersion == null || serverVersion.trim().length() == 0)
			return false;
		if (clientVersion == null || clientVersion.trim().length() == 0)
			return true;
		String[] client = clientVersion.trim().split("\\.");
		String[] server = serverVersion.trim().split("\\.");
		int length = Math.max(client.length, server.length);
		for (int i = 0; i < length; i++) {
			int c = i < client.length ? number(client[i]) : 0;
			int s = i < server.length ? number(server[i]) : 0;
			if (s != c)
				return s > c;
		}
		return false;
	}

	private static int number(String part) {
		StringBuilder digits = new StringBuilder();
		for (char ch : part.toCharArray()) {
			if (ch < '0' || ch > '9')
				break;
			digits.append(ch);
		}
		try {
			return digits.length() == 0 ? 0 : Integer.parseInt(digits.toString());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
