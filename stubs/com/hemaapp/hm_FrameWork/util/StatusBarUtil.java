/*
 * Stand-in for the hm_FrameWork status bar helper (com.hemaapp.hm_FrameWork.util.StatusBarUtil),
 * written from the app's callers.
 */
package com.hemaapp.hm_FrameWork.util;

import android.content.Context;

public class StatusBarUtil {
	/** 状态栏高度（px），取不到时为 0 */
	public static int getStatusBarHeight(Context context) {
		int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
	}
}
