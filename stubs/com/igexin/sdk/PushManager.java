/*
 * Stand-in for GeTui's PushManager (com.igexin.sdk.PushManager). GeTui's servers can't be
 * reached, so this plays their part on the device: once the app has initialized push and
 * registered its GTIntentService subclass, it creates that service and hands it the service pid,
 * a client id (made once per install, kept in SharedPreferences) and the online state, like the
 * real service. sendMessage(context, payload) delivers a pass-through message to the registered
 * service's onReceiveMessageData, as a push from the server would. Callbacks run on the main
 * thread (posted to the main looper). State belongs to one application context: a new one (a
 * new process, or a new Robolectric test) starts uninitialized.
 */
package com.igexin.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.util.Log;

import com.igexin.sdk.message.GTTransmitMessage;

import java.util.UUID;

public class PushManager {

	private static final String TAG = "PushManager";
	private static final PushManager INSTANCE = new PushManager();

	private Context context;
	private boolean initialized;
	private Class<? extends GTIntentService> intentServiceClass;
	private GTIntentService intentService;
	private boolean started;
	private String clientId;
	private int messageCount;

	private PushManager() {
	}

	public static PushManager getInstance() {
		return INSTANCE;
	}

	/** 初始化推送；userServiceClass 为 PushService 或其子类 */
	public synchronized void initialize(Context context, Class userServiceClass) {
		bind(context);
		initialized = true;
		startIntentService();
	}

	/** 注册接收回调的 GTIntentService 子类 */
	@SuppressWarnings("unchecked")
	public synchronized void registerPushIntentService(Context context, Class userIntentService) {
		bind(context);
		if (userIntentService != intentServiceClass) {
			intentServiceClass = (Class<? extends GTIntentService>) userIntentService;
			intentService = null;
			started = false;
		}
		startIntentService();
	}

	/**
	 * Delivers a pass-through message (payload bytes) to the registered service's
	 * onReceiveMessageData, on the main thread. Returns false when push is not initialized or no
	 * service is registered in this application, so the message reaches nobody.
	 */
	public synchronized boolean sendMessage(Context context, byte[] payload) {
		bind(context);
		final GTIntentService service = service();
		if (!initialized || service == null)
			return false;
		messageCount++;
		final Context appContext = this.context;
		final GTTransmitMessage message = new GTTransmitMessage(appId(appContext), "task" + messageCount,
				"msg" + messageCount, payload, appContext.getPackageName(), clientId);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				service.onReceiveMessageData(appContext, message);
			}
		});
		return true;
	}

	/** A new application (a new process) starts with nothing initialized or registered. */
	private void bind(Context context) {
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		if (app == this.context)
			return;
		this.context = app;
		initialized = false;
		intentServiceClass = null;
		intentService = null;
		started = false;
		clientId = readClientId(app);
	}

	/** Once initialized and registered, the service gets its pid, cid and online state, once. */
	private void startIntentService() {
		final GTIntentService service = service();
		if (!initialized || service == null || started)
			return;
		started = true;
		final Context appContext = context;
		final String cid = clientId;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				service.onReceiveServicePid(appContext, Process.myPid());
				service.onReceiveClientId(appContext, cid);
				service.onReceiveOnlineState(appContext, true);
			}
		});
	}

	private GTIntentService service() {
		if (intentService == null && intentServiceClass != null) {
			try {
				intentService = intentServiceClass.newInstance();
			} catch (Exception e) {
				Log.e(TAG, "cannot create " + intentServiceClass.getName(), e);
			}
		}
		return intentService;
	}

	private static String readClientId(Context context) {
		SharedPreferences sp = context.getSharedPreferences("getui_push", Context.MODE_PRIVATE);
		String cid = sp.getString("clientid", null);
		if (cid == null) {
			cid = UUID.randomUUID().toString().replace("-", "");
			sp.edit().putString("clientid", cid).apply();
		}
		return cid;
	}

	/** 应用在 manifest 的 meta-data PUSH_APPID 中声明的 appid */
	private static String appId(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			if (info.metaData != null && info.metaData.get("PUSH_APPID") != null)
				return String.valueOf(info.metaData.get("PUSH_APPID"));
		} catch (Exception e) {
		}
		return "";
	}
}
