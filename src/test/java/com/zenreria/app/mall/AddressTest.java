/*
 * Exercises the shipping-address screens against the server that call() reaches: addresses are
 * seeded through the API, AddressControlActivity and AddressAddActivity are driven through their
 * views, and the result is checked both on screen and in what /user/address/list returns. The
 * helpers add, addresses and defaults wrap those API calls, so every "one default" check reads the
 * server's state rather than the screen. Each test logs in its own user first. The screens load
 * asynchronously, so each step waits with waitUntil before reading rows.
 */
package com.zenreria.app.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zenreria.app.AppTestBase;
import com.zenreria.app.activity.AddressAddActivity;
import com.zenreria.app.activity.AddressControlActivity;
import com.zenreria.app.activity.CheckOrderActivity;
import com.zenreria.app.model.AddressListModel;
import com.zenreria.app.model.GoodsListModel;
import com.zenreria.miooo.R;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** 地址 (jobs 28, 29): the shipping addresses, as a list and as the order screen's picker. */
public class AddressTest extends AppTestBase {

    /**
     * Every seeded address has the same phone and district, and its street is built from the name,
     * so "甲" gets "甲路1号". isDefault is sent as the string "0" or "1".
     */
    private static void add(String token, String name, String isDefault) {
        call("/user/address/add", "token", token, "linkman", name, "phone", "13911112222", "province", "广东省",
                "city", "广州市", "district", "天河区", "address", name + "路1号", "isDefault", isDefault);
    }

    /**
     * optJSONArray gives null when "infor" is missing or is not an array, so a failed list call
     * shows up as a NullPointerException in the caller.
     */
    private static JSONArray addresses(String token) {
        return call("/user/address/list", "token", token).optJSONArray("infor");
    }

    /**
     * Adds up the isDefault flags, and optInt counts a missing flag as 0. For example, rows
     * flagged 1 and 0 give 1, which is how the tests check that exactly one default exists.
     */
    private static int defaults(JSONArray list) {
        int n = 0;
        for (int i = 0; i < list.length(); i++) {
            n += list.optJSONObject(i).optInt("isDefault");
        }
        return n;
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Returns "" when no alert was ever shown or the latest one was dismissed, so an equality
     * check against the expected message fails cleanly instead of throwing.
     */
    private static String dialogText() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d == null || !d.isShowing() ? "" : String.valueOf(shadowOf(d).getMessage());
    }

    @Test
    public void job28_listSetDefaultDeletePick() {
        String token = loginNewUser();
        add(token, "甲", "0");
        add(token, "乙", "0");
        AddressControlActivity screen = launch(AddressControlActivity.class);
        ListView list = screen.findViewById(R.id.listView);
        // getChildAt returns only laid-out rows, so once the adapter count is reached, time is
        // advanced before any row view is read.
        waitUntil(() -> list.getAdapter().getCount() == 2);
        advance(10);
        // Both addresses were added with isDefault "0", yet the first row already shows as
        // selected.
        assertTrue(list.getChildAt(0).findViewById(R.id.txtSetDefault).isSelected());
        assertTrue(texts(screen).contains("甲路1号"));

        // 乙 becomes the one default and moves to the top
        list.getChildAt(1).findViewById(R.id.txtSetDefault).performClick();
        // The screen reloads after the click, so this waits on both the server order and the first
        // visible row. 乙 first in the API list shows that the default sorts to the top.
        waitUntil(() -> addresses(token).optJSONObject(0).optString("linkman").equals("乙")
                && ((TextView) list.getChildAt(0).findViewById(R.id.txtNamePhone)).getText().toString().startsWith("乙"));
        // 甲 lost its default flag when 乙 took it.
        assertEquals(1, defaults(addresses(token)));

        list.getChildAt(0).findViewById(R.id.txtEdit).performClick();
        // The edit button opens AddressAddActivity for a result, with the row's AddressListModel
        // as the Serializable "model" extra.
        Intent edit = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals("乙", ((AddressListModel) edit.getSerializableExtra("model")).getLinkman());
        screen.findViewById(R.id.txtAddAddress).performClick();
        assertEquals(AddressAddActivity.class.getName(),
                shadowOf(screen).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // Deleting 乙, the current default, leaves 甲 alone, and the checks below show that 甲
        // becomes the default, so the count stays at 1.
        list.getChildAt(0).findViewById(R.id.txtDelete).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要删除吗？", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("甲", addresses(token).optJSONObject(0).optString("linkman"));
        assertEquals(1, defaults(addresses(token)));

        // a pull-down reloads the list, and the list can be pulled again
        View layout = screen.findViewById(R.id.refreshLoadmoreLayout);
        // 丁 is added on the server only, so it appears on screen only after the pull-down (a
        // 400-pixel drag) reloads the list.
        add(token, "丁", "0");
        drag(layout, 400);
        waitUntil(() -> list.getAdapter().getCount() == 2);
        // Deletes the second row on the server, so the second pull is expected to bring the list
        // back to one row.
        call("/user/address/delete", "token", token, "id", addresses(token).optJSONObject(1).optString("id"));
        drag(layout, 400);
        waitUntil(() -> list.getAdapter().getCount() == 1);

        // the order screen picks an address from this list
        GoodsListModel cup = new GoodsListModel(call("/exchange/goods/get", "id", "11").optJSONObject("infor"));
        // 甲 is the default, so the order screen preselects it even though 丙 is newer.
        add(token, "丙", "0");
        CheckOrderActivity check = launch(CheckOrderActivity.class, new Intent().putExtra("model", cup));
        TextView namePhone = check.findViewById(R.id.txtNamePhone);
        waitUntil(() -> namePhone.getText().toString().startsWith("甲"));
        check.findViewById(R.id.layoutAddress).performClick();
        Intent pick = shadowOf(check).getNextStartedActivityForResult().intent;
        // The intent the order screen started for a result is relaunched, so the list runs as a
        // picker: a row tap finishes with RESULT_OK instead of opening the editor.
        AddressControlActivity picker = launch(AddressControlActivity.class, pick);
        ListView rows = picker.findViewById(R.id.listView);
        waitUntil(() -> rows.getAdapter().getCount() == 2);
        advance(10);
        // Row 1 is 丙, because the default 甲 sits at row 0.
        rows.getChildAt(1).findViewById(R.id.layoutFather).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // Delivers the picker's result to the order screen by hand, using the same request intent.
        shadowOf(check).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // The order screen shows the picked name, a space, then the phone number.
        assertEquals("丙 13911112222", namePhone.getText().toString());
    }

    @Test
    public void job29_addAndEditAnAddress() {
        String token = loginNewUser();
        AddressAddActivity add = launch(AddressAddActivity.class);
        type(add, R.id.editName, "李四");
        type(add, R.id.editPhone, "13800138000");
        type(add, R.id.editAddress, "人民路8号");
        add.findViewById(R.id.txtDistrict).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txtConfirm).performClick();
        String area = ((TextView) add.findViewById(R.id.txtDistrict)).getText().toString();
        assertTrue(area, area.length() > 0);
        add.findViewById(R.id.btnConfirm).performClick();
        waitUntil(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        // The user has just this one address, so row 0 is the new one.
        AddressListModel saved = new AddressListModel(addresses(token).optJSONObject(0));
        assertEquals("人民路8号", saved.getAddress());
        assertEquals(area, saved.getProvince() + saved.getCity() + saved.getDistrict());

        // Passing a saved model opens the form prefilled for editing. The count check at the end
        // shows that saving updates that address instead of adding a new one.
        AddressAddActivity edit = launch(AddressAddActivity.class, new Intent().putExtra("model", saved));
        assertEquals("李四", ((EditText) edit.findViewById(R.id.editName)).getText().toString());
        type(edit, R.id.editName, "王五");
        edit.findViewById(R.id.btnConfirm).performClick();
        waitUntil(edit::isFinishing);
        assertEquals("王五", addresses(token).optJSONObject(0).optString("linkman"));
        assertEquals(1, addresses(token).length());
    }

    @Test
    public void addressChecks() {
        String token = loginNewUser();
        // An existing default is set up so the later save can show a new default taking over.
        add(token, "甲", "1");
        AddressAddActivity add = launch(AddressAddActivity.class);
        add.findViewById(R.id.btnConfirm).performClick();
        // An empty form is refused on the name first.
        assertEquals("请输入收货人", dialogText());
        type(add, R.id.editName, "赵六");
        type(add, R.id.editPhone, "1380013");
        type(add, R.id.editAddress, "人民路9号");
        add.findViewById(R.id.txtDistrict).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txtConfirm).performClick();
        add.findViewById(R.id.btnConfirm).performClick();
        assertEquals("联系电话格式不正确", dialogText());
        assertEquals(1, addresses(token).length());

        // a new default takes over: one default at a time
        type(add, R.id.editPhone, "13800138001");
        // Toggles the set-default control on the form before saving.
        add.findViewById(R.id.txtSetDefault).performClick();
        add.findViewById(R.id.btnConfirm).performClick();
        waitUntil(add::isFinishing);
        JSONArray list = addresses(token);
        assertEquals(2, list.length());
        assertEquals(1, defaults(list));
        assertEquals("赵六", list.optJSONObject(0).optString("linkman"));
    }
}
