/*
 * Stand-in for the hm_FrameWork parse exception (com.hemaapp.hm_FrameWork.exception.DataParseException),
 * written from the app's callers: models wrap a JSONException in it.
 */
package com.hemaapp.hm_FrameWork.exception;

public class DataParseException extends Exception {
	private static final long serialVersionUID = 1L;

	public DataParseException(Throwable cause) {
		super(cause);
	}
}
