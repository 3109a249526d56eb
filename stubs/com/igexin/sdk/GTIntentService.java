/*
 * Stand-in for GeTui's callback service base class (com.igexin.sdk.GTIntentService). The app
 * subclasses it (getui/GeTuiIntentService); the stand-in PushManager creates the registered
 * subclass and calls these callbacks on the main thread.
 */
package com.igexin.sdk;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public abstract class GTIntentService extends IntentService {

	public GTIntentService() {
		super("GTIntentService");
	}

	/** 推送服务进程号 */
	public abstract void onReceiveServicePid(Context context, int pid);

	/** 透传消息 */
	public abstract void onReceiveMessageData(Context context, GTTransmitMessage message);

	/** 个推 cid */
	public abstract void onReceiveClientId(Context context, String clientid);

	/** 在线状态 */
	public abstract void onReceiveOnlineState(Context context, boolean online);

	/** 命令回执 */
	public abstract void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage);

	@Override
	protected void onHandleIntent(Intent intent) {
		// Nothing is started through intents: PushManager calls the callbacks above directly.
	}
}
