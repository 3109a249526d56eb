/*
 * Stand-in for the hm_FrameWork network worker (com.hemaapp.hm_FrameWork.net.BaseNetWorker),
 * written from the app's callers. Each task is an HTTP POST (form-encoded UTF-8 parameters) to the
 * task's url, run off the main thread; the JSON answer {"success","msg","infor"} is parsed into a
 * BaseResult or an ArrayParse and handed to the listener on the main thread.
 */
package com.hemaapp.hm_FrameWork.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.json.JSONException;
import org.json.JSONObject;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.hemaapp.hm_FrameWork.exception.DataParseException;
import com.hemaapp.hm_FrameWork.result.ArrayParse;
import com.hemaapp.hm_FrameWork.result.BaseResult;

public class BaseNetWorker {
	/** 网络失败（无法连接、超时、非 200） */
	public static final int FAILED_HTTP = 1;
	/** 数据解析失败 */
	public static final int FAILED_DATAPARSE = 2;

	private static final String TAG = "BaseNetWorker";
	private static final int CONNECT_TIMEOUT = 10 * 1000;
	private static final int READ_TIMEOUT = 30 * 1000;
	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread thread = new Thread(r, TAG);
			thread.setDaemon(true);
			return thread;
		}
	});

	protected Context mContext;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private BaseNetTaskExecuteListener listener;

	public BaseNetWorker(Context mContext) {
		this.mContext = mContext;
	}

	public void setOnTaskExecuteListener(BaseNetTaskExecuteListener listener) {
		this.listener = listener;
	}

	/** 执行任务：开始回调在主线程，请求在后台线程，结果回到主线程 */
	public void executeTask(final BaseNetTask task) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			start(task);
		} else {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					start(task);
				}
			});
		}
	}

	private void start(final BaseNetTask task) {
		if (listener != null)
			listener.onPreExecute(this, task);
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				doTask(task);
			}
		});
	}

	private void doTask(BaseNetTask task) {
		String body;
		try {
			body = post(task.getHttpInformation().getUrlPath(), task.getParams());
		} catch (IOException e) {
			Log.w(TAG, task + " failed: " + e);
			deliverFailed(task, FAILED_HTTP);
			return;
		}
		BaseResult result;
		try {
			result = parse(task, body);
		} catch (DataParseException e) {
			Log.w(TAG, task + " parse failed: " + e.getCause());
			deliverFailed(task, FAILED_DATAPARSE);
			return;
		}
		deliverResult(task, result);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private BaseResult parse(BaseNetTask task, String body) throws DataParseException {
		JSONObject json;
		try {
			json = new JSONObject(body);
		} catch (JSONException e) {
			throw new DataParseException(e);
		} catch (RuntimeException e) {
			throw new DataParseException(e);
		}
		if (task.getModelClass() == null)
			return new BaseResult(json);
		return new ArrayParse(json, task.getModelClass());
	}

	private String post(String url, Map<String, String> params) throws IOException {
		StringBuilder form = new StringBuilder();
		if (params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (entry.getKey() == null || entry.getValue() == null)
					continue;
				if (form.length() > 0)
					form.append('&');
				form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
			}
		}
		byte[] data = form.toString().getBytes("UTF-8");
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(CONNECT_TIMEOUT);
			conn.setReadTimeout(READ_TIMEOUT);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			conn.setFixedLengthStreamingMode(data.length);
			OutputStream out = conn.getOutputStream();
			try {
				out.write(data);
			} finally {
				out.close();
			}
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK)
				throw new IOException("HTTP " + code);
			InputStream in = conn.getInputStream();
			try {
				ByteArrayOutputStream buffer = new ByteArrayOutputStream();
				byte[] b = new byte[4096];
				int n;
				while ((n = in.read(b)) != -1)
					buffer.write(b, 0, n);
				return new String(buffer.toByteArray(), "UTF-8");
			} finally {
				in.close();
			}
		} finally {
			conn.disconnect();
		}
	}

	private void deliverResult(final BaseNetTask task, final BaseResult result) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (listener == null)
					return;
				listener.onPostExecute(BaseNetWorker.this, task);
				if (result.isSuccess())
					listener.onServerSuccess(BaseNetWorker.this, task, result);
				else
					listener.onServerFailed(BaseNetWorker.this, task, result);
			}
		});
	}

	private void deliverFailed(final BaseNetTask task, final int failedType) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (listener == null)
					return;
				listener.onPostExecute(BaseNetWorker.this, task);
				listener.onExecuteFailed(BaseNetWorker.this, task, failedType);
			}
		});
	}
}
