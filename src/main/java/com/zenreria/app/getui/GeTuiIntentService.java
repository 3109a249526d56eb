/*
 * Receives callbacks from the igexin push SDK and turns them into app-level signals. A
 * pass-through message payload is shown as a notification, its keyType is passed to PushUtils, and
 * a bare broadcast tells listening screens that something arrived. A new client id is posted on
 * the default EventBus. Command results are routed by action code, and only feedback receipts are
 * logged field by field. The SDK calls each method on its own, and no state is shared between
 * them.
 */
package com.zenreria.app.getui;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.zenreria.app.eventbus.EventBusConfig;
import com.zenreria.app.eventbus.EventBusModel;
import com.zenreria.app.utils.ShowNotificationUtil;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.FeedbackCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.SetTagCmdMessage;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class GeTuiIntentService extends GTIntentService {

	private static int cnt;
	private static final String TAG = "GeTuiIntentService";

	@Override
	public void onReceiveServicePid(Context context, int pid) {
		Log.d(TAG, "onReceiveServicePid -> " + pid);
	}

	/**
	 * App收到透传消息
	 */
	@Override
	public void onReceiveMessageData(Context context, GTTransmitMessage message) {

		String appid = message.getAppid();
		String taskid = message.getTaskId();
		String messageid = message.getMessageId();
		byte[] payload = message.getPayload();
		String pkg = message.getPkgName();
		String cid = message.getClientId();

		if (payload == null) {
			Log.i("GeTuiIntentService", "receiver payload = null");
		} else {
			// The bytes are decoded with the platform default charset. The notification is shown
			// before JSON parsing, so it appears even when the payload is not JSON.
			String data = new String(payload);
			// 发送通知栏信息
			ShowNotificationUtil.showNotification(context, data);
			String typeKey = "";
			// A payload that is not a JSON object, or that lacks keyType, throws JSONException
			// here. The exception is swallowed and typeKey stays empty, so the flag is still
			// saved.
			try {
				JSONObject jo = new JSONObject(data);
				typeKey = jo.getString("keyType");
			} catch (JSONException e) {
			}
			// 保存新消息标记
			PushUtils.savemsgreadflag(context, true, typeKey);
			// The broadcast carries only the action and no extras, so a receiver learns only that
			// a message arrived.
			Intent intent = new Intent();
			intent.setAction("com.hemaapp.push.msg");
			context.sendBroadcast(intent);
		}
		Log.d(TAG,
				"----------------------------------------------------------------------------------------------");

	}

	@Override
	public void onReceiveClientId(Context context, String clientid) {
		// The client id reaches subscribers only through this EventBus post, tagged with
		// EventBusConfig.CLIENT_ID; this service keeps no copy of it.
		EventBus.getDefault().post(
				new EventBusModel(EventBusConfig.CLIENT_ID, clientid));
		Log.e(TAG, "onReceiveClientId -> " + "clientid = " + clientid);
	}

	@Override
	public void onReceiveOnlineState(Context context, boolean online) {
		Log.d(TAG, "onReceiveOnlineState -> " + (online ? "online" : "offline"));
	}

	@Override
	public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
		Log.d(TAG, "onReceiveCommandResult -> " + cmdMessage);

		int action = cmdMessage.getAction();

		// 10009：设置标签结果；10006：第三方回执
		if (action == 10009) {
			setTagResult((SetTagCmdMessage) cmdMessage);
		} else if ((action == 10006)) {
			feedbackResult((FeedbackCmdMessage) cmdMessage);
		}
	}

	/**
	 * Logs every field of a feedback receipt in one multi-line entry; nothing is stored or
	 * forwarded.
	 */
	private void feedbackResult(FeedbackCmdMessage feedbackCmdMsg) {
		String appid = feedbackCmdMsg.getAppid();
		String taskid = feedbackCmdMsg.getTaskId();
		String actionid = feedbackCmdMsg.getActionId();
		String result = feedbackCmdMsg.getResult();
		long timestamp = feedbackCmdMsg.getTimeStamp();
		String cid = feedbackCmdMsg.getClientId();

		Log.d(TAG, "onReceiveCommandResult -> " + "appid = " + appid
				+ "\ntaskid = " + taskid + "\nactionid = " + actionid
				+ "\nresult = " + result + "\ncid = " + cid + "\ntimestamp = "
				+ timestamp);
	}

	private void setTagResult(SetTagCmdMessage setTagCmdMsg) {
	}
}
