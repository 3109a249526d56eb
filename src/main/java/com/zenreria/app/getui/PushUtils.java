/*
 * Writes one boolean per message type through SPUtils; type "3" gives the key msgreadflag_3.
 */
package com.zenreria.app.getui;

import android.content.Context;

import com.zenreria.app.utils.SPUtils;

/**
 * 推送相关的本地标记
 */
public class PushUtils {

	/**
	 * 保存某类消息的新消息标记(true=有未读)
	 */
	public static void savemsgreadflag(Context context, boolean flag, String keyType) {
		SPUtils.putBoolean(context, "msgreadflag_" + keyType, flag);
	}
}
