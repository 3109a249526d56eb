/*
 * Stand-in for the hm_FrameWork downloader (com.hemaapp.hm_FrameWork.fileload.HemaFileDownLoader),
 * written from the app's callers (MyUpGrade): downloads a URL over HTTP into a file, in several
 * byte ranges at once when the server allows it, and reports start, progress, stop, success and
 * failure on the main thread.
 */
package com.hemaapp.hm_FrameWork.fileload;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class HemaFileDownLoader {
	private static final String TAG = "HemaFileDownLoader";
	private static final long PROGRESS_INTERVAL = 300;

	private Context context;
	private String url;
	private String savePath;
	private int threadCount = 1;
	private HemaDownLoadListener listener;
	private final FileInfo fileInfo = new FileInfo();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final AtomicLong loaded = new AtomicLong();
	private volatile boolean stopped;
	private volatile boolean running;

	public HemaFileDownLoader(Context context, String url, String savePath) {
		this.context = context;
		this.url = url;
		this.savePath = savePath;
	}

	/** 下载线程数 */
	public void setThreadCount(int threadCount) {
		this.threadCount = Math.max(1, threadCount);
	}

	public void setHemaDownLoadListener(HemaDownLoadListener listener) {
		this.listener = listener;
	}

	public FileInfo getFileInfo() {
		return fileInfo;
	}

	/** 开始下载 */
	public void start() {
		if (running)
			return;
		running = true;
		stopped = false;
		loaded.set(0);
		fileInfo.setCurrentLength(0);
		fileInfo.setContentLength(0);
		notifyListener(0);
		new Thread(new Runnable() {
			@Override
			public void run() {
				download();
			}
		}, TAG).start();
	}

	/** 停止下载 */
	public void stop() {
		stopped = true;
	}

	private void download() {
		boolean ok;
		try {
			File file = new File(savePath);
			File parent = file.getParentFile();
			if (parent != null)
				parent.mkdirs();
			ok = load(file);
		} catch (IOException e) {
			Log.w(TAG, "download " + url + " failed: " + e);
			ok = false;
		}
		running = false;
		fileInfo.setCurrentLength(loaded.get());
		if (stopped) {
			new File(savePath).delete();
			notifyListener(2);
		} else if (ok) {
			notifyListener(5);
			notifyListener(3);
		} else {
			new File(savePath).delete();
			notifyListener(4);
		}
	}

	private boolean load(File file) throws IOException {
		HttpURLConnection conn = open(-1, -1);
		int code = conn.getResponseCode();
		if (code != HttpURLConnection.HTTP_OK) {
			conn.disconnect();
			throw new IOException("HTTP " + code);
		}
		long length = conn.getContentLength();
		fileInfo.setContentLength(Math.max(0, length));
		boolean ranges = "bytes".equalsIgnoreCase(conn.getHeaderField("Accept-Ranges"));
		RandomAccessFile raf = new RandomAccessFile(file, "rw");
		try {
			if (length > 0)
				raf.setLength(length);
		} finally {
			raf.close();
		}
		if (!ranges || threadCount <= 1 || length < threadCount) {
			// 单线程
			try {
				return copy(conn.getInputStream(), file, 0, length);
			} finally {
				conn.disconnect();
			}
		}
		conn.disconnect();
		final File target = file;
		final AtomicBoolean failed = new AtomicBoolean();
		ArrayList<Thread> threads = new ArrayList<Thread>();
		long block = length / threadCount;
		for (int i = 0; i < threadCount; i++) {
			final long from = i * block;
			final long to = i == threadCount - 1 ? length - 1 : from + block - 1;
			Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						HttpURLConnection part = open(from, to);
						try {
							if (part.getResponseCode() != HttpURLConnection.HTTP_PARTIAL
									|| !copy(part.getInputStream(), target, from, to - from + 1))
								failed.set(true);
						} finally {
							part.disconnect();
						}
					} catch (IOException e) {
						Log.w(TAG, "range " + from + "-" + to + " failed: " + e);
						failed.set(true);
					}
				}
			}, TAG + "-" + i);
			threads.add(thread);
			thread.start();
		}
		for (Thread thread : threads) {
			while (thread.isAlive()) {
				try {
					thread.join(PROGRESS_INTERVAL);
				} catch (InterruptedException e) {
					stopped = true;
				}
				fileInfo.setCurrentLength(loaded.get());
				if (!stopped)
					notifyListener(5);
			}
		}
		return !failed.get() && !stopped;
	}

	private HttpURLConnection open(long from, long to) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(10 * 1000);
		conn.setReadTimeout(30 * 1000);
		if (from >= 0)
			conn.setRequestProperty("Range", "bytes=" + from + "-" + to);
		return conn;
	}

	/** 从 offset 开始写入；length 小于 0 表示长度未知 */
	private boolean copy(InputStream in, File file, long offset, long length) throws IOException {
		RandomAccessFile raf = new RandomAccessFile(file, "rw");
		try {
			raf.seek(offset);
			byte[] buffer = new byte[8192];
			long written = 0;
			long lastNotify = 0;
			int n;
			while (!stopped && (n = in.read(buffer)) != -1) {
				raf.write(buffer, 0, n);
				written += n;
				loaded.addAndGet(n);
				long now = System.currentTimeMillis();
				if (threadCount <= 1 || Thread.currentThread().getName().equals(TAG)) {
					if (now - lastNotify >= PROGRESS_INTERVAL) {
						lastNotify = now;
						fileInfo.setCurrentLength(loaded.get());
						notifyListener(5);
					}
				}
			}
			if (length < 0)
				fileInfo.setContentLength(written);
			return !stopped && (length < 0 || written == length);
		} finally {
			in.close();
			raf.close();
		}
	}

	/** 0 开始，2 停止，3 成功，4 失败，5 进度 */
	private void notifyListener(final int what) {
		Runnable r = new Runnable() {
			@Override
			public void run() {
				if (listener == null)
					return;
				switch (what) {
				case 0:
					listener.onStart(HemaFileDownLoader.this);
					break;
				case 5:
					listener.onLoading(HemaFileDownLoader.this);
					break;
				case 2:
					listener.onStop(HemaFileDownLoader.this);
					break;
				case 3:
					listener.onSuccess(HemaFileDownLoader.this);
					break;
				case 4:
					listener.onFailed(HemaFileDownLoader.this);
					break;
				}
			}
		};
		if (what == 0 && Looper.myLooper() == Looper.getMainLooper())
			r.run();
		else
			mainHandler.post(r);
	}

	/** 下载监听，全部在主线程调用 */
	public interface HemaDownLoadListener {
		void onStart(HemaFileDownLoader loader);

		void onLoading(HemaFileDownLoader loader);

		void onStop(HemaFileDownLoader loader);

		void onSuccess(HemaFileDownLoader loader);

		void onFailed(HemaFileDownLoader loader);
	}
}
