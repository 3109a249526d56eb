/*
 * Drives the user-centre screens in Robolectric and checks the text each screen shows, the
 * activity each tap starts and, through call(), what the server stored afterwards. Most tests log
 * in with loginNewUser, launch one screen, tap its views and read the resulting intent through
 * lastStarted or startedClass. Both helpers drain the started-activity queue, so a later check
 * sees only starts made after it. waitUntil and waitDialog poll for asynchronous responses, and
 * serverUser reads the user record straight from the server. WalletVipTest reuses lastStarted,
 * startedClass, waitDialog and serverUser.
 */
package com.zenreria.app.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenreria.app.AppTestBase;
import com.zenreria.app.MyApplication;
import com.zenreria.app.activity.HighRightsActivityNew;
import com.zenreria.app.activity.InviteFriendsActivity;
import com.zenreria.app.activity.LoginActivity;
import com.zenreria.app.activity.MainActivity;
import com.zenreria.app.activity.MiRightActivity;
import com.zenreria.app.activity.MyExperienceActivity;
import com.zenreria.app.activity.MyMissionActivity;
import com.zenreria.app.activity.MyOrderActivity;
import com.zenreria.app.activity.MyWalletActivity;
import com.zenreria.app.activity.SaveAllMoneyActivity;
import com.zenreria.app.activity.SignActivity;
import com.zenreria.app.activity.WebViewActivityTaobao;
import com.zenreria.app.fragment.UserCenterFragment;
import com.zenreria.miooo.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 个人中心 (tab 5, job 31), savings (37), experience (41), sign-in (42), invite (43), grades (58), tasks (59). */
public class UserCenterTest extends AppTestBase {

    /** The last activity the given one started (earlier ones are dropped), or null. */
    static Intent lastStarted(Activity a) {
        // The loop stops only when nextStarted returns null, so every earlier start is consumed:
        // after starts A then B it returns B, and an immediate second call returns null.
        Intent i, last = null;
        while ((i = nextStarted(a)) != null) {
            last = i;
        }
        return last;
    }

    static String startedClass(Activity a) {
        Intent i = lastStarted(a);
        // Null when the activity started nothing since the last drain; otherwise the class name of
        // the intent's component.
        return i == null ? null : i.getComponent().getClassName();
    }

    /** Waits for the text dialog (not the progress one) showing the message. */
    static void waitDialog(String message) {
        waitUntil(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // ProgressDialog is a subclass of AlertDialog, so without the second check a
                // loading spinner could match. String.valueOf turns a null message into "null", so
                // the equals call can't throw.
                if (d instanceof AlertDialog && !(d instanceof ProgressDialog) && d.isShowing()
                        && message.equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))) {
                    // Dismissing clears isShowing, so a repeated waitDialog with the same message
                    // waits for a new dialog instead of matching this one again.
                    d.dismiss();
                    return true;
                }
            }
            return false;
        });
    }

    static JSONObject serverUser(String token) {
        // The payload sits under "infor"; optJSONObject gives null if it is missing.
        return call("/user/get", "token", token).optJSONObject("infor");
    }

    private MainActivity openTab5() {
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.radio5).performClick();
        advance(10);
        // Discards any activity that the launch or the tab switch started, so each test's
        // assertions see only the starts from its own taps.
        lastStarted(main);
        return main;
    }

    @Test
    public void job31_tab5ShowsTheUserCentreAndItsEntries() {
        loginNewUser();
        // With the cached user model cleared, the nickname the wait below looks for can't come
        // from this cached object.
        MyApplication.getInstance().setUserGetModel(null);
        MainActivity main = openTab5();
        Fragment f = main.getSupportFragmentManager().findFragmentByTag(UserCenterFragment.class.getName());
        assertTrue(f.isVisible());
        // The expected nickname is read from the server, not hard-coded, because the logged-in
        // user differs from run to run.
        String nickname = serverUser(MyApplication.getInstance().getLoginUser().getToken()).optString("nickname");
        waitUntil(() -> texts(main).contains(nickname));
        String shown = texts(main);
        // Passing shown as the message prints the whole screen text if any of the checks fails.
        assertTrue(shown, shown.contains("经验值0") && shown.contains("激活") && shown.contains("尊享更高权益")
                && shown.contains("0.00") && shown.contains("我的订单") && shown.contains("网络电话"));
        main.findViewById(R.id.layoutAddCash).performClick();
        assertEquals(MyWalletActivity.class.getName(), startedClass(main));
        GridView grid = f.getView().findViewById(R.id.gridView);
        // Item position 0, the grid's first entry, opens the order list.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertEquals(MyOrderActivity.class.getName(), startedClass(main));
        main.findViewById(R.id.txtWatch).performClick();
        assertEquals(HighRightsActivityNew.class.getName(), startedClass(main));
        // the banner's first ad (skip type 2): its rich-text page
        ViewGroup pager = (ViewGroup) ((ViewGroup) f.getView().findViewById(R.id.bannerAd)).getChildAt(0);
        pager.getChildAt(0).performClick();
        Intent ad = lastStarted(main);
        assertEquals(WebViewActivityTaobao.class.getName(), ad.getComponent().getClassName());
        assertTrue(ad.getStringExtra("url").endsWith("richText?id=21"));
        // with no banner ads from the server, a tap on the ad image does nothing
        MyApplication.getInstance().getSysInitInfo().getProfileIndexBannerItems().clear();
        main.findViewById(R.id.imageAd).performClick();
        // The earlier starts were already drained, so null here means the tap started nothing.
        assertNull(lastStarted(main));
    }

    @Test
    public void job31_guestIsAskedToLogIn() {
        // Only system info is loaded and nobody is logged in, so the wallet entry sends the guest
        // to LoginActivity instead of MyWalletActivity.
        loadSysInfo();
        MainActivity main = openTab5();
        main.findViewById(R.id.layoutAddCash).performClick();
        assertEquals(LoginActivity.class.getName(), startedClass(main));
    }

    @Test
    public void job37_savingsShowTheUsersSums() {
        loginNewUser();
        SaveAllMoneyActivity a = launch(SaveAllMoneyActivity.class);
        String shown = texts(a);
        assertTrue(shown, shown.contains("累计省") && shown.contains("0.0") && shown.contains("元"));
        a.findViewById(R.id.layoutActive).performClick();
        assertEquals(HighRightsActivityNew.class.getName(), startedClass(a));
    }

    @Test
    public void job41_experienceShowsLevelsAndRules() {
        loginNewUser();
        MyExperienceActivity a = launch(MyExperienceActivity.class);
        waitUntil(() -> texts(a).contains("默认返利"));
        String shown = texts(a);
        assertTrue(shown, shown.contains("≥500") && shown.contains("2倍返利") && shown.contains("去签到"));
        View web = a.findViewById(R.id.webView);
        // The experience row toggles the rules web view: the first tap shows it and the second
        // hides it again.
        a.findViewById(R.id.layoutExperience).performClick();
        assertEquals(View.VISIBLE, web.getVisibility());
        a.findViewById(R.id.layoutExperience).performClick();
        assertEquals(View.GONE, web.getVisibility());
        a.findViewById(R.id.txtSign).performClick();
        assertEquals(SignActivity.class.getName(), startedClass(a));
    }

    @Test
    public void job42_signInOncePerDay() {
        String token = loginNewUser();
        SignActivity a = launch(SignActivity.class);
        Button btn = a.findViewById(R.id.btnSign);
        assertEquals("签到", btn.getText().toString());
        btn.performClick();
        waitUntil(() -> "今日已签到".equals(btn.getText().toString()));
        assertFalse(btn.isEnabled());
        // After its first sign-in, the new user has a streak of 1 day and 10 experience, confirmed
        // on the server below.
        assertEquals("1", ((TextView) a.findViewById(R.id.txtSignDay)).getText().toString());
        JSONObject u = serverUser(token);
        assertEquals(1, u.optInt("continueSignInDay"));
        assertEquals(10, u.optInt("experience"));
        // a second sign-in the same day: the screen offers none, and the server refuses one
        refreshUser();
        SignActivity again = launch(SignActivity.class);
        Button btn2 = again.findViewById(R.id.btnSign);
        assertFalse(btn2.isEnabled());
        assertEquals("今日已签到", btn2.getText().toString());
        // View.performClick runs the click listener even on a disabled button, so this tap still
        // reaches the server, which refuses it; the experience stays at 10.
        btn2.performClick();
        waitDialog("今天已经签到过了");
        assertEquals(10, serverUser(token).optInt("experience"));
    }

    @Test
    public void job43_invitePosterIsSharedToWechat() {
        // the poster is saved under /sdcard/miooo: the device's storage
        new java.io.File("/sdcard").mkdirs();
        loginNewUser();
        // Granting the storage permission lets the app write the poster file instead of being
        // blocked.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        InviteFriendsActivity a = launch(InviteFriendsActivity.class);
        advance(100);
        // The invite pager offers two posters.
        assertEquals(2, ((android.support.v4.view.ViewPager) a.findViewById(R.id.viewPager)).getAdapter().getCount());
        a.findViewById(R.id.btnShare).performClick();
        // The OnekeyShare stub reports success only for a WeChat platform with an existing image
        // file, and it posts that callback to the main looper, so the toast appears only once that
        // callback has run.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void job58_gradePrivilegesFollowTheGrade() {
        loginNewUser();
        MiRightActivity a = launch(MiRightActivity.class);
        String shown = texts(a);
        assertTrue(shown, shown.contains("普通会员") && shown.contains("超级会员") && shown.contains("2倍返利"));
        // The grade privileges grid has four entries.
        assertEquals(4, ((GridView) a.findViewById(R.id.gridView)).getAdapter().getCount());
    }

    @Test
    public void job59_myTasksLeadToTheirScreens() {
        loginNewUser();
        MyMissionActivity a = launch(MyMissionActivity.class);
        String shown = texts(a);
        assertTrue(shown, shown.contains("我的任务") && shown.contains("每日签到") && shown.contains("邀请好友"));
        ListView list = a.findViewById(R.id.listView);
        // Row 0 of the task list is the daily sign-in and row 1 is the invitation. Each row's
        // status button opens its screen.
        list.getChildAt(0).findViewById(R.id.txtStatus).performClick();
        assertEquals(SignActivity.class.getName(), startedClass(a));
        list.getChildAt(1).findViewById(R.id.txtStatus).performClick();
        assertEquals(InviteFriendsActivity.class.getName(), startedClass(a));
    }
}
