/*
 * Covers the message box screens and the push path. job49 and job50 drive MsgTypeListActivity,
 * MsgActivity and MsgDetailActivity through rows built by row(), checking which screen each tap
 * opens and, for job50, a message that appears after a pull-down. job51 first waits until the push
 * client id the app stored shows up as the user's deviceToken in the server state, read by
 * reflection. It then feeds a payload to PushManager and checks the notification that gets posted
 * and the intent it opens.
 */
package com.zenreria.app.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenreria.app.activity.GoodsDetailActivity;
import com.zenreria.app.activity.MainActivity;
import com.zenreria.app.activity.MsgActivity;
import com.zenreria.app.activity.MsgDetailActivity;
import com.zenreria.app.activity.MsgTypeListActivity;
import com.zenreria.app.activity.MyWalletActivity;
import com.zenreria.miooo.R;
import com.google.gson.JsonObject;
import com.igexin.sdk.PushManager;

import org.junit.Test;

import java.util.Collections;
import java.util.Map;

/** The message box (jobs 49, 50) and push messages (job 51). */
public class MsgTest extends MiscBase {

    /**
     * Reads the txtTitle text of a row view.
     */
    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.txtTitle)).getText().toString();
    }

    @Test
    public void job49_messageBoxCategoriesAndActivities() {
        loginNewUser();
        MsgTypeListActivity activity = launch(MsgTypeListActivity.class);
        ListView list = activity.findViewById(R.id.listView);
        // 3 categories, the activity title row, 2 activities
        waitUntil(() -> list.getAdapter().getCount() == 6);
        View system = row(list, 0);
        assertEquals("系统消息", title(system));
        assertEquals("欢迎使用本应用，领券购物，下单返利。", ((TextView) system.findViewById(R.id.txtContent)).getText().toString());
        assertEquals(View.VISIBLE, system.findViewById(R.id.viewNew).getVisibility());
        system.findViewById(R.id.layoutFather).performClick();
        Intent msgs = nextStarted(activity);
        assertEquals(MsgActivity.class.getName(), msgs.getComponent().getClassName());
        // The system category opens its list with type "1". The account-notice list used in job50
        // is type "3".
        assertEquals("1", msgs.getStringExtra("type"));
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.viewNew).getVisibility());

        // Rows 4 and 5 are the two activity rows. Their order is not assumed, so each is told
        // apart by its title: the ended one starts nothing, and the other opens a goods detail
        // with the given id.
        for (int i = 4; i < 6; i++) {
            View act = row(list, i);
            act.findViewById(R.id.layoutFather).performClick();
            Intent next = nextStarted(activity);
            if (title(act).equals("五一活动")) {
                assertNull(next);   // ended
            } else {
                assertEquals(GoodsDetailActivity.class.getName(), next.getComponent().getClassName());
                assertEquals("600000000006", next.getStringExtra("id"));
            }
        }
    }

    @Test
    public void job50_categoryMessagesAndTheirTargets() {
        String token = loginNewUser();
        MsgActivity system = launch(MsgActivity.class, intent(MsgActivity.class).putExtra("type", "1").putExtra("title", "系统消息"));
        ListView list = system.findViewById(R.id.listView);
        waitUntil(() -> list.getAdapter().getCount() == 1 && !list.getAdapter().isEmpty());
        // Tapping the card opens the message detail, which is launched from the started intent.
        row(list, 0).findViewById(R.id.cardView).performClick();
        MsgDetailActivity detail = launch(MsgDetailActivity.class, nextStarted(system));
        String shown = texts(detail);
        assertTrue(shown, shown.contains("系统消息") && shown.contains("欢迎加入") && shown.contains("欢迎使用本应用，领券购物，下单返利。"));

        // no account notices yet; a settled order's rebate message shows after a pull-down and opens the wallet
        MsgActivity account = launch(MsgActivity.class, intent(MsgActivity.class).putExtra("type", "3").putExtra("title", "账户通知"));
        ListView list3 = account.findViewById(R.id.listView);
        // Checked right at launch, before any order has been claimed.
        assertTrue(list3.getAdapter().isEmpty());
        // The order is claimed on the server only, so its message shows only after the pull-down
        // reloads the list.
        call("/promotion/order/claim", "token", token, "tradeId", "263100000006172835");
        drag(account.findViewById(R.id.refreshLoadmoreLayout), 400);
        waitUntil(() -> !list3.getAdapter().isEmpty());
        advance(10);
        assertEquals("返利到账", title(list3.getChildAt(0)));
        list3.getChildAt(0).findViewById(R.id.cardView).performClick();
        assertEquals(MyWalletActivity.class.getName(), nextStarted(account).getComponent().getClassName());
    }

    @Test
    public void job51_pushMessageBecomesNotification() {
        String token = loginNewUser();
        launch(MainActivity.class);
        // The client id the push SDK keeps in its "getui_push" preferences. The test waits until
        // the server holds it as this user's deviceToken, which the app sends after MainActivity
        // starts.
        String cid = app().getSharedPreferences("getui_push", Context.MODE_PRIVATE).getString("clientid", null);
        JsonObject user = ((Map<String, JsonObject>) serverState("tokens")).get(token);
        waitUntil(() -> user.has("deviceToken") && user.get("deviceToken").getAsString().equals(cid));

        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // The activity manager is told that MainActivity is both the top and the base of the only
        // running task, so the push is handled while the app's task exists.
        task.topActivity = task.baseActivity = new ComponentName(app(), MainActivity.class);
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        // The payload's title and content are expected to become the notification's title and
        // text.
        String payload = "{\"keytype\":\"1001\",\"keyid\":\"0\",\"title\":\"新消息\",\"userId\":\"1\",\"content\":\"您有一条新的系统消息\"}";
        assertTrue(PushManager.getInstance().sendMessage(app(), payload.getBytes()));
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        waitUntil(() -> shadowOf(nm).getAllNotifications().size() == 1);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("新消息", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("您有一条新的系统消息", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));
        // Tapping the notification opens the category list and carries the parsed message as the
        // "PushModel" extra.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MsgTypeListActivity.class.getName(), tap.getComponent().getClassName());
        assertTrue(tap.hasExtra("PushModel"));
    }
}
