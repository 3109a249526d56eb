/*
 * Stand-in for the hm_FrameWork toast helper (com.hemaapp.hm_FrameWork.util.ToastUtil),
 * written from the app's callers.
 */
package com.hemaapp.hm_FrameWork.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
	/** 短时间提示 */
	public static void showShortToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
