/*
 * Tests the rebate-order tabs of MyOrderActivity and the order-claim flow from OrderSyncActivity
 * to OrderSyncListActivity. Orders are claimed for the new user through /promotion/order/claim
 * before the screen opens. Each tab's fragment is then found by the tag its pager gives it, and
 * its list is read. The claim flow checks the search validation messages and, after a successful
 * claim, that the server lists the order as the user's.
 */
package com.zenreria.app.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenreria.app.activity.HelpActivity;
import com.zenreria.app.activity.MyOrderActivity;
import com.zenreria.app.activity.OrderSyncActivity;
import com.zenreria.app.activity.OrderSyncListActivity;
import com.zenreria.miooo.R;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Rebate orders (jobs 44, 45): the order tabs, and claiming a Taobao order by its number. */
public class OrdersTest extends MiscBase {

    @Test
    public void job44_ordersByStatusAndCopyNumber() {
        String token = loginNewUser();
        assertTrue(call("/promotion/order/claim", "token", token, "tradeId", "263100000002469134").optBoolean("success"));
        assertTrue(call("/promotion/order/claim", "token", token, "tradeId", "263100000004938268").optBoolean("success"));
        // Position 2 opens the third tab directly.
        MyOrderActivity activity = launch(MyOrderActivity.class,
                intent(MyOrderActivity.class).putExtra("position", 2));
        // 已结算 shows only the settled order
        View page = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":2").getView();
        ListView list = page.findViewById(R.id.listView);
        // the header and one row: an empty list also counts 2 (header and 暂无订单), so wait for the row
        waitUntil(() -> list.getAdapter().getCount() == 2 && page.findViewById(R.id.txtNO) != null);
        // Only one of the two claimed orders is settled, and its estimated rebate is shown as 4.45
        // yuan.
        assertEquals("订单号 263100000002469134", ((TextView) page.findViewById(R.id.txtNO)).getText().toString());
        assertEquals("预估返：4.45元", ((TextView) page.findViewById(R.id.txtCount)).getText().toString());
        // The copy button puts the bare order number, without the label, on the clipboard and
        // toasts.
        page.findViewById(R.id.txtCopy).performClick();
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("263100000002469134", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        // 全部 has both orders; the header opens the help page
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(0);
        advance(10);
        ListView all = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":0")
                .getView().findViewById(R.id.listView);
        // Three items on 全部: the header and both orders.
        waitUntil(() -> all.getAdapter().getCount() == 3);
        // Uses the header of the earlier tab's page, which is still attached.
        page.findViewById(R.id.layoutTop).performClick();
        assertEquals(HelpActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void job45_claimOrderByNumber() {
        String token = loginNewUser();
        OrderSyncActivity activity = launch(OrderSyncActivity.class);
        ((EditText) activity.findViewById(R.id.editNumber)).setText("263100000001234567");
        activity.findViewById(R.id.txtSearch).performClick();
        // The search resolves on the server before the list screen starts, so the test polls for
        // the started intent.
        Intent found = waitStarted(activity);
        assertEquals(OrderSyncListActivity.class.getName(), found.getComponent().getClassName());
        OrderSyncListActivity list = launch(OrderSyncListActivity.class, found);
        advance(10);
        assertTrue(texts(list).contains("订单号 263100000001234567"));
        list.findViewById(R.id.btnConfirm).performClick();
        // The claim is confirmed asynchronously, so the test waits for the toast before asking the
        // server.
        waitUntil(() -> "订单同步成功".equals(ShadowToast.getTextOfLatestToast()));
        // the order is now the user's, under 待结算
        JSONArray mine = call("/promotion/order/list", "token", token, "status", "2", "page", "0").optJSONArray("infor");
        assertEquals("263100000001234567", mine.optJSONObject(0).optString("tradeId"));
    }

    @Test
    public void emptyShortOrUnknownOrderNumber() {
        loginNewUser();
        OrderSyncActivity activity = launch(OrderSyncActivity.class);
        // An empty field asks for a number, 17 digits are refused as malformed, and 18 digits that
        // match no order give "not found".
        String[][] cases = {{"", "请输入或粘贴淘宝订单编号"}, {"26310000000123456", "请输入正确的订单编号"},
                {"999999999999999999", "未找到该订单"}};
        for (String[] c : cases) {
            ((EditText) activity.findViewById(R.id.editNumber)).setText(c[0]);
            activity.findViewById(R.id.txtSearch).performClick();
            waitUntil(() -> c[1].equals(dialogText()));
            // Dismissed so that the next case's wait reads only a dialog that case shows.
            ShadowAlertDialog.getLatestAlertDialog().dismiss();
        }
        // None of the refused searches opened the result screen.
        assertNull(nextStarted(activity));
    }
}
