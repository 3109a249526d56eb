/*
 * Stand-in for GeTui's push service (com.igexin.sdk.PushService), the SDK service class the app
 * hands to PushManager.initialize and declares in its manifest. The stand-in keeps no connection:
 * PushManager itself hands the client id and messages to the registered GTIntentService.
 */
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
