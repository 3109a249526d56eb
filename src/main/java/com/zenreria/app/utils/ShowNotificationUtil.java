/*
 * Turns a push message into a system notification and an EventBus event. The string overload
 * parses the JSON payload into a PushModel, substituting placeholder values when the text is not
 * valid JSON or a field is missing. It then passes the model to the PushModel overload. That
 * overload builds the notification and picks its tap target depending on whether a task of this
 * app is found running. It posts the notification under a random ID, then posts the model on the
 * default EventBus for its subscribers.
 */
package com.zenreria.app.utils;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.zenreria.app.activity.MsgTypeListActivity;
import com.zenreria.app.eventbus.EventBusConfig;
import com.zenreria.app.eventbus.EventBusModel;
import com.zenreria.app.getui.PushModel;
import com.zenreria.miooo.R;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class ShowNotificationUtil {


    public static void showNotification(Context context, String message) {
        String keytype;
        String keyid;
        String title = "";
        String content;
        String userId = "";
        String msgJson;

        try {
            JSONObject jsonObject = new JSONObject(message);

            keytype = jsonObject.getString("keytype");
            keyid = jsonObject.getString("keyid");
            title = jsonObject.getString("title");
            userId = jsonObject.getString("userId");
            content = jsonObject.getString("content");
            // msgJson stays empty when parsing succeeds and holds error text only when it fails.
            msgJson = "";
        } catch (JSONException e) {
            Log.e("msgJsonFailed", e.getMessage());
            // getString throws on any missing key, so one absent field sends the whole message
            // here. The type and id become "-1" and content is emptied. Title and userId keep
            // whatever was read before the failure, or their empty initial values.
            keytype = "-1";
            keyid = "-1";
            msgJson = "消息通知格式错误";
            content = "";
        }


        PushModel pushModel = new PushModel(keytype, keyid,
                msgJson, title,userId, content);


        showNotification(context, pushModel);

    }

    public static void showNotification(Context mContext, PushModel pushModel) {
        Log.e("ShowNotificationUtil", "notify-ing....");
        Log.e("ShowNotificationUtil", "content=" + pushModel.toString());
        final String CHANNEL_ID = "default";
        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(mContext);
        mBuilder.setSmallIcon(R.mipmap.icon_logo);
        mBuilder.setWhen(System.currentTimeMillis());

        mBuilder.setContentTitle(pushModel.getTitle());
        mBuilder.setContentText(pushModel.getContent()).setTicker(pushModel.getContent());
        // The ID is drawn from 0..999999, so successive notifications usually appear side by side.
        // An ID that repeats replaces the earlier notification with that ID.
        int notifyId = (int) (Math.random() * 1000000);

        Intent resultIntent = null;

        // When a task of this package is found, tapping opens the message-type list directly with
        // the model attached. Otherwise tapping launches the app's launcher intent carrying the
        // same extra.
        if (isAppRunning(mContext)) {
            resultIntent = new Intent(mContext, MsgTypeListActivity.class);
            resultIntent.putExtra("PushModel", pushModel);
        } else {
            resultIntent = mContext.getPackageManager().getLaunchIntentForPackage(mContext.getApplicationContext().getPackageName());

            resultIntent.putExtra("PushModel", pushModel);
        }


        // With request code 0 and FLAG_UPDATE_CURRENT, the PendingIntent for the same target
        // activity is reused and its extras are replaced with this model.
        PendingIntent resultPendingIntent =
                PendingIntent.getActivity(
                        mContext,
                        0,
                        resultIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );
        mBuilder.setContentIntent(resultPendingIntent);


        // Android O and later require a channel. Once a channel with this ID exists, its lights,
        // vibration and lockscreen settings can no longer be changed by creating it again.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            mBuilder.setChannelId(CHANNEL_ID);
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, "Default Channel", NotificationManager.IMPORTANCE_DEFAULT);
            mChannel.canBypassDnd();
            mChannel.enableLights(true);

            mChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            mChannel.setLightColor(Color.RED);
            mChannel.canShowBadge();
            mChannel.enableVibration(true);

            mChannel.getAudioAttributes();
            mChannel.getGroup();
            mChannel.setBypassDnd(true);
            mChannel.setVibrationPattern(new long[]{100, 100, 200});
            mChannel.shouldShowLights();
            notificationManager.createNotificationChannel(mChannel);

            Notification notification = mBuilder.build();
            // Assigning flags replaces any flags set by the builder, leaving only auto-cancel, so
            // the notification is dismissed when tapped.
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            notificationManager.notify(notifyId, notification);
        } else {
            Notification notification = mBuilder.build();
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            // Before O, the sound comes from the notification defaults. On O and later, the
            // channel decides the sound instead.
            notification.defaults = Notification.DEFAULT_SOUND;
            notificationManager.notify(notifyId, notification);
        }


        // The model is posted after notify, whichever SDK branch ran.
        EventBus.getDefault().post(new EventBusModel(EventBusConfig.NEW_MESSAGE, pushModel));
    }


    /**
     * Returns true when any of up to 100 tasks reported by the system has this package as its top
     * or base activity.
     */
    private static boolean isAppRunning(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        String packageName = context.getApplicationContext().getPackageName();

        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(100);

        for (ActivityManager.RunningTaskInfo info : list) {
            if (info.topActivity.getPackageName().equals(packageName) ||
                    info.baseActivity.getPackageName().equals(packageName)) {
                return true;
            }
        }
        return false;
    }

}
