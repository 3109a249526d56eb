/*
 * Drives the account screens under Robolectric against the server that AppTestBase provides. Each
 * test launches an activity, fills its fields with type and taps with click, then waits for a
 * dialog message, a toast, the activity finishing or the next started intent. msg reads the newest
 * showing text dialog, so validation messages compare as plain strings. sendCode returns the code
 * the server issued. Results are then checked again with call against the same server, and through
 * MyApplication's login state and SharedPreferencesUtil, so each test covers both what the screen
 * shows and what was stored.
 */
package com.zenreria.app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.hemaapp.hm_FrameWork.util.FileUtil;
import com.hemaapp.hm_FrameWork.util.SharedPreferencesUtil;
import com.zenreria.app.AppTestBase;
import com.zenreria.app.MyApplication;
import com.zenreria.app.activity.ChangePwdActivity;
import com.zenreria.app.activity.LoginActivity;
import com.zenreria.app.activity.LoginQuickActivity;
import com.zenreria.app.activity.MainActivity;
import com.zenreria.app.activity.RegisterActivity;
import com.zenreria.app.activity.SaveClientActivity;
import com.zenreria.app.activity.SelectImageEditActivity;
import com.zenreria.app.activity.SetPwdActivity;
import com.zenreria.app.activity.SettingActivity;
import com.zenreria.app.activity.StartActivity;
import com.zenreria.app.eventbus.EventBusConfig;
import com.zenreria.app.eventbus.EventBusModel;
import com.zenreria.app.model.UserGetModel;
import com.zenreria.miooo.R;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

/** 账号 (jobs 6-11, 56): log in, code login, register, password reset, log out, clear cache, profile edit. */
public class AccountTest extends AppTestBase {

    /** The message of the text dialog now showing (not the progress dialog), or "". */
    private static String msg() {
        // Walks the shown dialogs from newest to oldest, so an older alert still on screen loses
        // to the newer one; ProgressDialog is skipped because it extends AlertDialog and would
        // answer with its loading text.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            if (d instanceof AlertDialog && !(d instanceof ProgressDialog) && d.isShowing()) {
                // String.valueOf turns a null message into "null" instead of throwing, so waitMsg
                // simply keeps waiting in that case.
                return String.valueOf(shadowOf((AlertDialog) d).getMessage());
            }
        }
        // An empty result never equals any expected message, so waitMsg keeps polling until the
        // right dialog shows.
        return "";
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling the main looper runs the work the tap posted, so a local validation dialog is
        // already up for the next assertion; answers from the server still need waitUntil.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void waitMsg(String expected) {
        waitUntil(() -> msg().equals(expected));
    }

    /** Taps the send-code view and waits for the countdown, which starts once the code is sent. */
    private static String sendCode(Activity a, String phone) {
        type(a, R.id.editPhone, phone);
        click(a, R.id.txtSend);
        // The countdown disables the send view, so waiting for that makes sure the code exists
        // before lastCode reads it.
        waitUntil(() -> !a.findViewById(R.id.txtSend).isEnabled());
        return server.lastCode(phone);
    }

    private static String loggedInPhone() {
        // Checked first so that a failed login shows up as an assertion failure and not as an
        // error further on.
        assertTrue(MyApplication.getInstance().getLoginUser() != null);
        return MyApplication.getInstance().getUserGetModel().getUsername();
    }

    /** Notes the thread the login event is posted on (onEvent runs on the posting thread). */
    public static class LoginThread {
        /**
         * Volatile because it is written on the posting thread and read on the test thread.
         */
        public volatile Thread thread;

        public void onEvent(EventBusModel e) {
            // Other event types are ignored, so thread stays null when no login success is posted,
            // and the assertSame below then fails.
            if (e.getType() == EventBusConfig.LOGIN_SUCCESS) {
                thread = Thread.currentThread();
            }
        }
    }

    @Test
    public void job6_loginWithPassword() {
        String phone = register();
        LoginThread seen = new LoginThread();
        // Registered before the screen opens so that the event posted during login is caught.
        EventBus.getDefault().register(seen);
        LoginActivity a = launch(LoginActivity.class);
        type(a, R.id.editUserName, phone);
        type(a, R.id.editPassword, "123456");
        click(a, R.id.btnLogin);
        // The login screen finishing is the sign that the login went through.
        waitUntil(a::isFinishing);
        // the presenter's answers come back on the main thread
        assertSame(Looper.getMainLooper().getThread(), seen.thread);
        assertEquals(phone, loggedInPhone());
        assertEquals(phone, SharedPreferencesUtil.get(a, "username"));
        // A fresh login screen fills its phone field from the saved username.
        assertEquals(phone, ((EditText) launch(LoginActivity.class).findViewById(R.id.editUserName)).getText().toString());
    }

    @Test
    public void job7_loginWithSmsCode() {
        String phone = register();
        LoginQuickActivity a = launch(LoginQuickActivity.class);
        type(a, R.id.editCode, sendCode(a, phone));
        click(a, R.id.btnConfirm);
        waitUntil(a::isFinishing);
        assertEquals(phone, loggedInPhone());
        // the next start logs in by itself with what the code login saved
        MyApplication.getInstance().setLoginUser(null);
        MyApplication.getInstance().setUserGetModel(null);
        launch(StartActivity.class);
        // Moves the clock past StartActivity's start delay before waiting for the user model.
        advance(1000);
        waitUntil(() -> MyApplication.getInstance().getUserGetModel() != null);
        assertEquals(phone, loggedInPhone());
    }

    @Test
    public void job8_registerThenSetPassword() {
        loadSysInfo();
        // A second registered user logs in through the raw API; its token gives the invite code
        // and id that the new account must be linked to.
        String inviter = call("/login", "username", register(), "password", "123456").optJSONObject("infor").optString("token");
        org.json.JSONObject inv = call("/user/get", "token", inviter).optJSONObject("infor");
        String phone = newPhone();
        RegisterActivity reg = launch(RegisterActivity.class);
        type(reg, R.id.editCode, sendCode(reg, phone));
        type(reg, R.id.editInviteCode, inv.optString("inviteCode"));
        // Ticks the agreement; without it confirm shows the agreement message, as inputChecks
        // shows.
        click(reg, R.id.txtAgree);
        click(reg, R.id.btnConfirm);
        // Registering does not log in; it hands the username and code to SetPwdActivity, which is
        // launched with that same intent.
        Intent next = nextStarted(reg);
        assertEquals(SetPwdActivity.class.getName(), next.getComponent().getClassName());
        SetPwdActivity set = launch(SetPwdActivity.class, next);
        type(set, R.id.editPassword, "abc123");
        type(set, R.id.editCheckPassword, "abc123");
        click(set, R.id.btnConfirm);
        waitUntil(() -> "注册成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(phone, loggedInPhone());
        // from1Id holding the inviter's id proves the invite code reached the server.
        assertEquals(inv.optInt("id"), MyApplication.getInstance().getUserGetModel().getFrom1Id());
        assertTrue(reg.isFinishing());
        // The password set on the screen works against the server.
        assertTrue(call("/login", "username", phone, "password", "abc123").optBoolean("success"));
    }

    @Test
    public void job9_resetPasswordWithSmsCode() {
        String phone = register();
        ChangePwdActivity a = launch(ChangePwdActivity.class);
        type(a, R.id.editCode, sendCode(a, phone));
        type(a, R.id.editPassword, "654321");
        click(a, R.id.btnConfirm);
        waitUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // The changed password is also saved locally.
        assertEquals("654321", SharedPreferencesUtil.get(a, "password"));
        assertTrue(call("/login", "username", phone, "password", "654321").optBoolean("success"));
        // The old password no longer works.
        assertFalse(call("/login", "username", phone, "password", "123456").optBoolean("success"));
    }

    @Test
    public void job10_logoutFromSettings() {
        loginNewUser();
        // Waits until the unread badge shows, so that its being hidden after logout is a real
        // change.
        TextView badge = launch(MainActivity.class).findViewById(R.id.txtMsgCount);
        waitUntil(() -> badge.getVisibility() == View.VISIBLE);
        SettingActivity a = launch(SettingActivity.class);
        // Plants a saved password so that its clearing can be checked.
        SharedPreferencesUtil.save(a, "password", "123456");
        click(a, R.id.btnConfirm);
        assertNull(MyApplication.getInstance().getLoginUser());
        assertEquals("", SharedPreferencesUtil.get(a, "password"));
        assertEquals(MainActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        assertTrue(a.isFinishing());
        // the new main screen shows no unread count of the account that left
        MainActivity main = launch(MainActivity.class);
        advance(10);
        // The new main screen starts with the badge hidden because no one is logged in.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.txtMsgCount).getVisibility());
    }

    @Test
    public void job56_clearCache() throws Exception {
        SettingActivity a = launch(SettingActivity.class);
        File apk = new File(FileUtil.getFileDir(a) + "apps", "old.apk");
        apk.getParentFile().mkdirs();
        // A 2048-byte file makes the cache non-empty before it is cleared.
        Files.write(apk.toPath(), new byte[2048]);
        click(a, R.id.layoutClear);
        assertFalse(apk.exists());
        // After clearing, the cache size reads 0B.
        assertEquals("0B", ((TextView) a.findViewById(R.id.txtCache)).getText().toString());
        assertEquals("清理成功", msg());
    }

    @Test
    public void job11_editProfileWithAvatarAndRegion() throws Exception {
        loginNewUser();
        SaveClientActivity a = launch(SaveClientActivity.class);
        type(a, R.id.editNickname, "小米粒");
        click(a, R.id.txtSex);
        // Item 1 of the sex list; it is later read back from the server as 女.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);

        click(a, R.id.txtDistrict);
        Dialog area = ShadowDialog.getLatestDialog();
        // Picked from province down to district, one picker at a time.
        pick(area, R.id.pickerProvince, "广东省");
        pick(area, R.id.pickerCity, "深圳市");
        pick(area, R.id.pickerDistrict, "南山区");
        area.findViewById(R.id.txtConfirm).performClick();
        assertFalse(area.isShowing());
        // The screen joins the three names without separators, while the server keeps them as
        // three fields, as checked further on.
        assertEquals("广东省深圳市南山区", ((TextView) a.findViewById(R.id.txtDistrict)).getText().toString());

        // avatar: 从相册选择 -> album -> system crop -> preview. The media store of a targetSdk 28 app
        // takes file paths (_data); Robolectric's own one refuses them, so a plain one stands in.
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
            public String getType(Uri u) { return null; }
            // Insert answers with a row uri, so the screen gets a uri for its picture; query
            // returns no rows.
            public Uri insert(Uri u, ContentValues v) { return Uri.withAppendedPath(u, "1"); }
            public int delete(Uri u, String s, String[] a) { return 0; }
            public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        });
        // 拍照 goes to the camera, then to the crop (cancelled here)
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(a, R.id.imageHead);
        Dialog choose = ShadowDialog.getLatestDialog();
        assertEquals("拍照", ((TextView) choose.findViewById(R.id.txtTop)).getText().toString());
        choose.findViewById(R.id.txtTop).performClick();
        assertFalse(choose.isShowing());
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // An OK camera result with no data still leads to the crop step.
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
        Intent cameraCrop = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", cameraCrop.getAction());
        // Cancelling the crop leaves the avatar as it was, and the album path is then tried.
        shadowOf(a).receiveResult(cameraCrop, Activity.RESULT_CANCELED, null);

        click(a, R.id.imageHead);
        ShadowDialog.getLatestDialog().findViewById(R.id.txtMiddle).performClick();
        Intent album = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, album.getAction());
        // Answers the album pick with a content uri under the media provider registered above.
        shadowOf(a).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // tempPath is the file the crop was asked to write to; since no crop app runs, the test
        // writes that file itself.
        Field f = SelectImageEditActivity.class.getDeclaredField("tempPath");
        f.setAccessible(true);
        // These bytes become the cropped picture and are compared byte for byte with the uploaded
        // avatar.
        byte[] jpeg = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};
        Files.write(new File((String) f.get(a)).toPath(), jpeg);
        // An OK crop result makes the screen take the file at tempPath as the new avatar.
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, null);

        click(a, R.id.btnConfirm);
        waitUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // Reads the profile back from the server, not from the screen.
        UserGetModel user = refreshUser();
        assertEquals("小米粒", user.getNickname());
        assertEquals("女", user.getSex());
        assertEquals("广东省/深圳市/南山区", user.getProvince() + "/" + user.getCity() + "/" + user.getDistrict());
        // The avatar url is the failure message, so a wrong url shows in the report.
        assertTrue(user.getAvatar(), user.getAvatar().startsWith(server.baseUrl() + "/files/"));
        try (InputStream in = new URL(user.getAvatar()).openStream()) {
            assertTrue(Arrays.equals(jpeg, in.readAllBytes()));
        }

        // opened while registering, 跳过 leaves the profile as it is
        SaveClientActivity skip = launch(SaveClientActivity.class, new Intent().putExtra("isRegister", true));
        assertEquals(View.VISIBLE, skip.findViewById(R.id.txtRight).getVisibility());
        click(skip, R.id.txtRight);
        assertTrue(skip.isFinishing());
    }

    /** Turns a picker of the area dialog to the entry shown as name, as a finger would. */
    private static void pick(Dialog dialog, int id, String name) throws Exception {
        NumberPicker picker = dialog.findViewById(id);
        int old = picker.getValue();
        // indexOf gives the entry's position in the displayed names; for example, 深圳市 in the third
        // slot gives 2.
        int value = Arrays.asList(picker.getDisplayedValues()).indexOf(name);
        // setValue does not notify the change listener, so the listener is called by hand below
        // with the old and new value, as a finger scroll would do.
        picker.setValue(value);
        Field f = NumberPicker.class.getDeclaredField("mOnValueChangeListener");
        f.setAccessible(true);
        // Pickers without a listener are only set.
        if (f.get(picker) != null) {
            ((NumberPicker.OnValueChangeListener) f.get(picker)).onValueChange(picker, old, value);
        }
    }

    @Test
    public void inputChecks() {
        String phone = register();
        LoginActivity login = launch(LoginActivity.class);
        // Checks run in order: empty phone, then a missing password, then a malformed phone.
        type(login, R.id.editUserName, "");
        click(login, R.id.btnLogin);
        assertEquals("请输入手机号", msg());
        type(login, R.id.editUserName, phone);
        click(login, R.id.btnLogin);
        assertEquals("请输入密码", msg());
        // Five digits fails the phone format check even with a password given.
        type(login, R.id.editUserName, "12345");
        type(login, R.id.editPassword, "123456");
        click(login, R.id.btnLogin);
        assertEquals("手机号格式不正确", msg());
        // None of the three attempts reached a login.
        assertNull(MyApplication.getInstance().getLoginUser());

        // 注册：已有账号，协议未勾选；设置密码：长度，两次不一致
        RegisterActivity reg = launch(RegisterActivity.class);
        // Confirming before any code was sent is refused locally.
        click(reg, R.id.btnConfirm);
        assertEquals("请发送验证码", msg());
        type(reg, R.id.editPhone, phone);
        click(reg, R.id.txtSend);
        // An existing phone is refused by the server when the code is asked for.
        waitMsg("账号已存在");
        String fresh = newPhone();
        type(reg, R.id.editCode, sendCode(reg, fresh));
        click(reg, R.id.btnConfirm);
        assertEquals("请阅读并同意注册协议", msg());
        // With the agreement unticked, no next screen is started.
        assertNull(nextStarted(reg));
        // Made-up extras are enough here because both password checks fail before any request.
        Intent intent = new Intent().putExtra("username", fresh).putExtra("code", "000000").putExtra("codeId", "x");
        SetPwdActivity set = launch(SetPwdActivity.class, intent);
        // Five characters is below the 6-20 range.
        type(set, R.id.editPassword, "12345");
        click(set, R.id.btnConfirm);
        assertEquals("请输入6-20位密码", msg());
        type(set, R.id.editPassword, "123456");
        type(set, R.id.editCheckPassword, "123457");
        click(set, R.id.btnConfirm);
        assertEquals("密码输入不一致", msg());

        // 快捷登录：未注册的手机号，错误的验证码由服务器拒绝
        LoginQuickActivity quick = launch(LoginQuickActivity.class);
        type(quick, R.id.editPhone, fresh);
        click(quick, R.id.txtSend);
        waitMsg("手机号未注册");
        String code = sendCode(quick, phone);
        // Always types a code that differs from the one actually issued.
        type(quick, R.id.editCode, code.equals("000000") ? "111111" : "000000");
        click(quick, R.id.btnConfirm);
        waitMsg("验证码错误");
        // A refused code keeps the screen open with no one logged in.
        assertFalse(quick.isFinishing());
        assertNull(MyApplication.getInstance().getLoginUser());

        // 重设密码：格式不正确，密码过短
        ChangePwdActivity change = launch(ChangePwdActivity.class);
        // Seven digits fails the format check before any code is sent.
        type(change, R.id.editPhone, "1380000");
        click(change, R.id.txtSend);
        assertEquals("手机号格式不正确", msg());
        sendCode(change, phone);
        // Three characters fails the length check even with a valid code sent.
        type(change, R.id.editPassword, "123");
        click(change, R.id.btnConfirm);
        assertEquals("请输入6-20位密码", msg());
    }
}
