/*
 * Stand-in for Qiniu's upload-finished callback (com.qiniu.android.storage.UpCompletionHandler).
 */
package com.qiniu.android.storage;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

public interface UpCompletionHandler {

	/** 在主线程回调；response 为服务器返回的 JSON，无法解析时为 null */
	void complete(String key, ResponseInfo info, JSONObject response);
}
