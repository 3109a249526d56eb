/*
 * Stand-in for the hm_FrameWork download progress (com.hemaapp.hm_FrameWork.fileload.FileInfo),
 * written from the app's callers (MyUpGrade): bytes loaded so far and the file's length.
 */
package com.hemaapp.hm_FrameWork.fileload;

public class FileInfo {
	private volatile long currentLength;
	private volatile long contentLength;

	/** 已下载字节数 */
	public long getCurrentLength() {
		return currentLength;
	}

	/** 文件总字节数，未知时为 0 */
	public long getContentLength() {
		return contentLength;
	}

	void setCurrentLength(long currentLength) {
		this.currentLength = currentLength;
	}

	void setContentLength(long contentLength) {
		this.contentLength = contentLength;
	}
}
