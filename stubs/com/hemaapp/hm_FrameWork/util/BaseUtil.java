/*
 * Stand-in for the hm_FrameWork helper (com.hemaapp.hm_FrameWork.util.BaseUtil),
 * written from the app's callers.
 */
package com.hemaapp.hm_FrameWork.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class BaseUtil {
	private static final Random random = new Random();

	/** 不重复的文件名（不含扩展名） */
	public static String getFileName() {
		String time = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date());
		return time + String.format(Locale.US, "%04d", random.nextInt(10000));
	}
}
