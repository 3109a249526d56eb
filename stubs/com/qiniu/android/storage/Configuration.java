/*
 * Stand-in for Qiniu's upload settings (com.qiniu.android.storage.Configuration and its Builder).
 * The stand-in UploadManager sends each file in one request to the stand-in server, so only the
 * two timeouts are used; the chunk settings and useHttps are kept as given.
 */
package com.qiniu.android.storage;

public final class Configuration {

	public final int chunkSize;
	public final int putThreshold;
	/** 连接超时，秒 */
	public final int connectTimeout;
	/** 响应超时，秒 */
	public final int responseTimeout;
	public final boolean useHttps;

	private Configuration(Builder builder) {
		chunkSize = builder.chunkSize;
		putThreshold = builder.putThreshold;
		connectTimeout = builder.connectTimeout;
		responseTimeout = builder.responseTimeout;
		useHttps = builder.useHttps;
	}

	public static class Builder {
		private int chunkSize = 2 * 1024 * 1024;
		private int putThreshold = 4 * 1024 * 1024;
		private int connectTimeout = 10;
		private int responseTimeout = 60;
		private boolean useHttps = true;

		public Builder chunkSize(int size) {
			chunkSize = size;
			return this;
		}

		public Builder putThreshhold(int size) {
			putThreshold = size;
			return this;
		}

		public Builder connectTimeout(int timeout) {
			connectTimeout = timeout;
			return this;
		}

		public Builder responseTimeout(int timeout) {
			responseTimeout = timeout;
			return this;
		}

		public Builder useHttps(boolean flag) {
			useHttps = flag;
			return this;
		}

		public Configuration build() {
			return new Configuration(this);
		}
	}
}
