/*
 * Tests the internet-phone screens against an in-process contacts provider registered under
 * ContactsContract.AUTHORITY, so MyUtil.addContact and PhoneUtil.getContacts go through the
 * ContentResolver, with its permission checks. A fresh provider is set up before each test, and
 * contacts permissions are granted only where a test calls allowContacts. Calls are placed by
 * tapping the dial pad (dial) or by picking a contact in SelectContactsActivity and handing its
 * result back. Call credit comes from recharge cards posted to /phone/system/recharge.
 */
package com.zenreria.app.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zenreria.app.MyApplication;
import com.zenreria.app.MyUtil;
import com.zenreria.app.activity.CallAddFeeActivity;
import com.zenreria.app.activity.CallSuccessActivity;
import com.zenreria.app.activity.InternetPhoneActivity;
import com.zenreria.app.sortlist.SelectContactsActivity;
import com.zenreria.app.utils.PhoneUtil;
import com.zenreria.miooo.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** Internet phone (jobs 46, 47, 48): calling through the callback service, call credit, the hotline contact. */
public class PhoneTest extends MiscBase {

    /** The device's phone book: raw contacts with a name row and number rows, as the contacts provider keeps them. */
    public static class Contacts extends ContentProvider {
        /**
         * Every inserted row, copied, in insertion order. query joins number rows to name rows by
         * the RAW_CONTACT_ID the caller put in them.
         */
        private final List<ContentValues> rows = new ArrayList<>();
        /**
         * Every cursor handed out, kept so allCursorsClosed can check that the app closed each
         * one.
         */
        private final List<Cursor> cursors = new ArrayList<>();

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }

        @Override
        public synchronized Uri insert(Uri uri, ContentValues v) {
            need(Manifest.permission.WRITE_CONTACTS);
            rows.add(new ContentValues(v));
            // The returned id is the row count after the insert, so the third insert gives
            // "<uri>/3".
            return ContentUris.withAppendedId(uri, rows.size());
        }

        @Override
        public synchronized Cursor query(Uri uri, String[] projection, String s, String[] a, String o) {
            need(Manifest.permission.READ_CONTACTS);
            // Selection, arguments, sort order and URI are ignored. Each pair of a number row and
            // a name row with the same RAW_CONTACT_ID gives one result row, with the number in the
            // NUMBER column and the given name in every other column. So 张三 with one number and 李四
            // with two give 3 rows.
            MatrixCursor c = new MatrixCursor(projection);
            for (ContentValues phone : rows)
                for (ContentValues name : rows)
                    if (Phone.CONTENT_ITEM_TYPE.equals(phone.getAsString(Data.MIMETYPE))
                            && StructuredName.CONTENT_ITEM_TYPE.equals(name.getAsString(Data.MIMETYPE))
                            && name.get(Data.RAW_CONTACT_ID).equals(phone.get(Data.RAW_CONTACT_ID))) {
                        Object[] row = new Object[projection.length];
                        for (int i = 0; i < row.length; i++)
                            row[i] = projection[i].equals(Phone.NUMBER) ? phone.get(Phone.NUMBER) : name.get(StructuredName.GIVEN_NAME);
                        c.addRow(row);
                    }
            cursors.add(c);
            return c;
        }

        /** The phone book is the user's: an app without the permission is refused. */
        private void need(String permission) {
            // Both insert and query refuse with a SecurityException when the app lacks the
            // permission.
            if (getContext().checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED)
                throw new SecurityException(permission);
        }

        /**
         * Also true when no cursor has been handed out yet.
         */
        synchronized boolean allCursorsClosed() {
            return cursors.stream().allMatch(Cursor::isClosed);
        }
    }

    private Contacts phoneBook;

    @Before
    public void phoneBook() {
        // Registers the provider under the contacts authority, so resolver calls to
        // ContactsContract URIs reach it.
        phoneBook = Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
    }

    private static void allowContacts() {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
    }

    /** With the contacts permission, 张三 (one number) and 李四 (two) in the phone book. */
    private static void contactsZhangAndLi() {
        allowContacts();
        // Numbers are stored with dashes and spaces. The call screens pass them on as digits only,
        // so "138-0000-1111" is dialled as 13800001111.
        MyUtil.addContact(app(), "张三", new String[]{"138-0000-1111"});
        MyUtil.addContact(app(), "李四", new String[]{"139-0000-3333", "139 0000 4444"});
    }

    /** A logged-in user with call credit from a recharge card. */
    private static void userWithCredit() {
        String token = loginNewUser();
        // The card's credit is what the phone screen shows below as 50.00. refreshUser reloads the
        // app's copy of the account.
        assertTrue(call("/phone/system/recharge", "token", token, "cardNo", "88000002", "cardPassword", "654321").optBoolean("success"));
        refreshUser();
    }

    /** Taps the keys of the dial pad: digits, then 11 = call. */
    private static void dial(Activity activity, String digits) {
        GridView grid = activity.findViewById(R.id.gridView);
        for (char c : digits.toCharArray()) {
            // 'C' maps to key 11 (call), '0' to key 10, and '1' to '9' to keys 0 to 8, so '5' taps
            // key 4.
            int key = c == 'C' ? 11 : c == '0' ? 10 : c - '1';
            // Each key is built through the adapter so its click listener is attached.
            grid.getAdapter().getView(key, null, grid).findViewById(R.id.imageView).performClick();
        }
    }

    private static boolean hasHotline() {
        return PhoneUtil.getContacts(app()).containsKey("米窝窝专线电话");
    }

    @Test
    public void job46_callFromKeypadAndFromContact() {
        userWithCredit();
        contactsZhangAndLi();
        // A controller is kept so the screen can be recreated mid-pick later.
        ActivityController<InternetPhoneActivity> controller = Robolectric.buildActivity(InternetPhoneActivity.class).setup();
        InternetPhoneActivity activity = controller.get();
        // With the permission granted, the phone screen writes the hotline contact, and the test
        // waits until it exists.
        waitUntil(PhoneTest::hasHotline);
        assertTrue(texts(activity).contains("50.00"));
        dial(activity, "13900002222C");
        Intent done = waitStarted(activity);
        assertEquals(CallSuccessActivity.class.getName(), done.getComponent().getClassName());
        CallSuccessActivity success = launch(CallSuccessActivity.class, done);
        assertTrue(texts(success).contains("13900002222"));
        success.findViewById(R.id.btnConfirm).performClick();
        assertTrue(success.isFinishing());

        activity.findViewById(R.id.txtRight).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SelectContactsActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        SelectContactsActivity picker = launch(SelectContactsActivity.class, pick.intent);
        ListView list = picker.findViewById(R.id.listView);
        // Three rows from the provider's join: one for 张三 and two for 李四.
        waitUntil(() -> list.getAdapter().getCount() == 3);
        // 张三 has one number, so the result leads straight to a call without a choice dialog.
        list.performItemClick(null, 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        done = waitStarted(activity);
        assertEquals("13800001111", done.getStringExtra("phone"));
        assertEquals("张三", done.getStringExtra("name"));
        // Every cursor the app queried has been closed.
        assertTrue(phoneBook.allCursorsClosed());

        // a contact with two numbers, picked while the screen was recreated: the chosen one is dialled as listed
        activity.findViewById(R.id.txtRight).performClick();
        pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SelectContactsActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        SelectContactsActivity picker2 = launch(SelectContactsActivity.class, pick.intent);
        ListView list2 = picker2.findViewById(R.id.listView);
        waitUntil(() -> list2.getAdapter().getCount() == 3);
        // Row 1 is one of 李四's two numbers.
        list2.performItemClick(null, 1, 0);
        // The result is delivered to the recreated screen, so the choice must survive the
        // recreation.
        InternetPhoneActivity recreated = controller.recreate().get();
        shadowOf(recreated).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker2).getResultIntent());
        // The two numbers are offered in a dialog. Item 1 is "139 0000 4444", dialled as
        // 13900004444.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        done = waitStarted(recreated);
        assertEquals("13900004444", done.getStringExtra("phone"));
        assertEquals("李四", done.getStringExtra("name"));
    }

    @Test
    public void job47_rechargeCardAndRecords() {
        loginNewUser();
        CallAddFeeActivity activity = launch(CallAddFeeActivity.class);
        ((EditText) activity.findViewById(R.id.editNumber)).setText("88000001");
        ((EditText) activity.findViewById(R.id.editPassword)).setText("123456");
        activity.findViewById(R.id.btnConfirm).performClick();
        waitUntil(() -> "充值成功".equals(dialogText()));
        LinearLayout records = activity.findViewById(R.id.layoutContent);
        // Waits for both the one record row and the app's cached call credit to show the card's
        // 30.00.
        waitUntil(() -> records.getChildCount() == 1 && "30.00".equals(MyApplication.getInstance().getUserGetModel().getPhoneSystemFeeaccount()));
        String shown = texts(activity);
        assertTrue(shown, shown.contains("充值卡充值") && shown.contains("+30.00"));
    }

    @Test
    public void job48_hotlineAddedToPhoneBookOnce() throws InterruptedException {
        loginNewUser();
        // without the contacts permission the screen opens and leaves the phone book alone
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        AtomicReference<Throwable> crash = new AtomicReference<>();
        // Background crashes are caught instead of failing elsewhere. The handler is put back
        // before the assertion, so a failure does not leave it replaced.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crash.set(e));
        launch(InternetPhoneActivity.class);
        // Gives the screen's background work time to run, and to crash if it would.
        Thread.sleep(1000);
        Thread.setDefaultUncaughtExceptionHandler(handler);
        assertNull(crash.get());
        allowContacts();
        // Checked only after the permission is granted, because the provider refuses the read
        // otherwise.
        assertFalse(hasHotline());
        launch(InternetPhoneActivity.class);
        waitUntil(PhoneTest::hasHotline);
        // A third launch, after the hotline exists, must not write it again: the hotline still has
        // exactly its two numbers.
        launch(InternetPhoneActivity.class);
        Thread.sleep(1000);
        assertEquals(Arrays.asList("01000000001", "01000000002"), PhoneUtil.getContacts(app()).get("米窝窝专线电话"));
    }

    @Test
    public void contactsLoaderHandsItsListToTheApp() throws ReflectiveOperationException {
        // activity.SelectContactsActivity: nothing opens it; it reads the phone book off the main thread
        contactsZhangAndLi();
        // contactsModels is private, so it is read by reflection and starts null.
        Field contacts = MyApplication.class.getDeclaredField("contactModels");
        contacts.setAccessible(true);
        assertNull(contacts.get(MyApplication.getInstance()));
        // Fully qualified, because the imported SelectContactsActivity is the sortlist one.
        launch(com.zenreria.app.activity.SelectContactsActivity.class);
        waitUntil(() -> {
            try {
                return contacts.get(MyApplication.getInstance()) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        // Two entries, one per person, while the provider gave three rows, one per number.
        assertEquals(2, ((List<?>) contacts.get(MyApplication.getInstance())).size());
    }

    @Test
    public void emptyNumberAndWrongCard() {
        loginNewUser();
        InternetPhoneActivity phone = launch(InternetPhoneActivity.class);
        // Tapping only the call key dials an empty number.
        dial(phone, "C");
        assertEquals("请输入电话", dialogText());
        assertNull(nextStarted(phone));

        CallAddFeeActivity activity = launch(CallAddFeeActivity.class);
        // The cases are a missing card number, a missing password, a wrong password and an unknown
        // card.
        String[][] cases = {{"", "", "请输入充值卡背面卡号"}, {"88000003", "", "请输入充值卡背面密码"},
                {"88000003", "000000", "卡号或密码错误"}, {"88000009", "112233", "卡号或密码错误"}};
        for (String[] c : cases) {
            ((EditText) activity.findViewById(R.id.editNumber)).setText(c[0]);
            ((EditText) activity.findViewById(R.id.editPassword)).setText(c[1]);
            activity.findViewById(R.id.btnConfirm).performClick();
            waitUntil(() -> c[2].equals(dialogText()));
            ShadowAlertDialog.getLatestAlertDialog().dismiss();
        }
        // After all the refused cards, the credit is still 0.00.
        assertEquals("0.00", refreshUser().getPhoneSystemFeeaccount());
    }
}
