/*
 * Stand-in for Qiniu's upload response status (com.qiniu.android.http.ResponseInfo). isOK() is
 * true only when the stand-in server answered 200 with success true, i.e. it stored the file.
 * Negative status codes are failures before any answer, as in the real SDK.
 */
package com.qiniu.android.http;

public final class ResponseInfo {

	public static final int NetworkError = -1;
	public static final int InvalidFile = -3;
	public static final int InvalidArgument = -4;

	public final int statusCode;
	/** 出错说明；成功时为 null */
	public final String error;

	public ResponseInfo(int statusCode, String error) {
		this.statusCode = statusCode;
		this.error = error;
	}

	public boolean isOK() {
		return statusCode == 200 && error == null;
	}
}
