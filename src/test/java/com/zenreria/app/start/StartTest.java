/*
 * Robolectric tests of start-up routing and of the main screen: welcome pages, auto-login, tabs,
 * unread badge, clipboard goods dialog, home feed and header. Activities are launched, the shadow
 * clock is advanced, and expected values come straight from the test server through call(), so
 * they follow its data instead of being written into the tests. Started intents are read from each
 * activity's shadow queue through next(), which skips permission requests. Saved preferences
 * (username, password, FirstLoadFlag) decide which route the start screen takes.
 */
package com.zenreria.app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hemaapp.hm_FrameWork.util.SharedPreferencesUtil;
import com.zenreria.app.AppTestBase;
import com.zenreria.app.MyApplication;
import com.zenreria.app.activity.FlashSaleActivity;
import com.zenreria.app.activity.GoodsDetailActivity;
import com.zenreria.app.activity.LoginActivity;
import com.zenreria.app.activity.MainActivity;
import com.zenreria.app.activity.StartActivity;
import com.zenreria.app.activity.WebViewActivityTaobao;
import com.zenreria.app.activity.WelcomeActivity;
import com.zenreria.app.fragment.CommunityOutFragment;
import com.zenreria.app.fragment.MainFragment;
import com.zenreria.app.fragment.MainKindFragment;
import com.zenreria.app.fragment.RiceMarketFragment;
import com.zenreria.app.fragment.UserCenterFragment;
import com.zenreria.app.model.GetSysInfoModel;
import com.zenreria.app.model.IndexBannerModel;
import com.zenreria.app.model.PromotionGoodsGetModel;
import com.zenreria.app.model.PromotionGoodsListModel;
import com.zenreria.miooo.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 7: from the start screen to the main screen and its home tab. */
public class StartTest extends AppTestBase {

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The next activity started, skipping the system's permission asks. */
    private static Intent next(Activity a) {
        Intent i;
        // A permission request also appears as a started intent, so the loop skips it; the result
        // is null when the queue is empty.
        do {
            i = nextStarted(a);
        } while (i != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(i.getAction()));
        return i;
    }

    /** Waits until the activity has started another one; returns the class names started so far. */
    private static String started(Activity a) {
        StringBuilder names = new StringBuilder();
        // Each poll takes every intent queued so far and stops once one name is collected; two
        // starts give e.g. "…MainActivity …LoginActivity".
        waitUntil(() -> {
            for (Intent i = next(a); i != null; i = next(a)) {
                names.append(i.getComponent().getClassName()).append(' ');
            }
            return names.length() > 0;
        });
        // trim drops the trailing space, so a single start equals one class name.
        return names.toString().trim();
    }

    /** Launches the start screen and lets its 1 s delay pass. */
    private static StartActivity start() {
        StartActivity a = launch(StartActivity.class);
        advance(1000);
        return a;
    }

    /**
     * The tests save 123456, which the server accepts, or 654321, which it refuses.
     */
    private static void saveLogin(String password) {
        SharedPreferencesUtil.save(app(), "username", "13800000000");
        SharedPreferencesUtil.save(app(), "password", password);
    }

    @Test
    public void firstRunGetsSettingsAndShowsTheWelcomePages() {
        // With no saved login and no FirstLoadFlag, start-up goes to the welcome pages.
        StartActivity a = start();
        assertEquals(WelcomeActivity.class.getName(), started(a));
        assertTrue(a.isFinishing());
        // The wapBaseUrl stored in the app must equal the one /system/getInfo returns.
        assertEquals(call("/system/getInfo").optJSONObject("infor").optString("wapBaseUrl"),
                MyApplication.getInstance().getSysInitInfo().getWapBaseUrl());
        assertNull(MyApplication.getInstance().getLoginUser());
    }

    @Test
    public void returningUserLogsInAutomatically() {
        saveLogin("123456");
        StartActivity a = start();
        assertEquals(MainActivity.class.getName(), started(a));
        assertNotNull(MyApplication.getInstance().getLoginUser().getToken());
        assertEquals("13800000000", MyApplication.getInstance().getUserGetModel().getUsername());
    }

    @Test
    public void refusedAutoLoginGoesToMainAndLoginAndForgetsThePassword() {
        // Marks the welcome pages as seen, so start-up leads to the main screen instead.
        SharedPreferencesUtil.save(app(), "FirstLoadFlag", "1");
        saveLogin("654321");
        StartActivity a = start();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        String names = started(a);
        // Both screens must be started; contains accepts them in either order.
        assertTrue(names, names.contains(MainActivity.class.getName()) && names.contains(LoginActivity.class.getName()));
        assertEquals("登录失败，请重新登录", ShadowToast.getTextOfLatestToast());
        // The refused password is saved as an empty string, not removed.
        assertEquals("", SharedPreferencesUtil.get(app(), "password"));
        assertNull(MyApplication.getInstance().getLoginUser());
    }

    @Test
    public void welcomePagesAskPermissionsAndTheLastOneEnters() {
        WelcomeActivity a = launch(WelcomeActivity.class);
        // All seven runtime permissions are asked for at once when the screen is created.
        assertEquals(7, shadowOf(a).getLastRequestedPermission().requestedPermissions.length);
        android.support.v4.view.ViewPager pager = a.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        // Tapping the first of the three pages starts nothing; only the last page enters the app.
        page(a, 0).performClick();
        assertNull(next(a));
        pager.setCurrentItem(2);
        // Lets the pager settle on page 2 so its fragment has a view before the click.
        advance(1000);
        page(a, 2).performClick();
        assertEquals(MainActivity.class.getName(), next(a).getComponent().getClassName());
        assertFalse(SharedPreferencesUtil.get(app(), "FirstLoadFlag").isEmpty());
        assertTrue(a.isFinishing());
    }

    private static View page(WelcomeActivity a, int i) {
        // FragmentPagerAdapter tags its fragments android:switcher:<pager id>:<position>, so this
        // finds page i's fragment without going through the adapter.
        Fragment f = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + i);
        return f.getView().findViewById(R.id.imageView);
    }

    @Test
    public void tabsShowTheirFragments() {
        loginNewUser();
        MainActivity main = launch(MainActivity.class);
        advance(10);
        // shown[i] is the fragment expected after clicking tabs[i]; ending on radio1 checks that
        // the home fragment comes back.
        int[] tabs = {R.id.radio2, R.id.radio3, R.id.radio4, R.id.radio5, R.id.radio1};
        Class<?>[] shown = {MainKindFragment.class, CommunityOutFragment.class, RiceMarketFragment.class,
                UserCenterFragment.class, MainFragment.class};
        assertTrue(tab(main, MainFragment.class).isVisible());
        for (int i = 0; i < tabs.length; i++) {
            // The user model before the click; a different object afterwards shows the user
            // request has answered.
            Object user = MyApplication.getInstance().getUserGetModel();
            main.findViewById(tabs[i]).performClick();
            advance(10);
            for (Class<?> c : shown) {
                // After each click only the expected fragment is visible; each of the others is
                // either not added or hidden.
                assertEquals(c == shown[i], tab(main, c) != null && tab(main, c).isVisible());
            }
            // 米市 and 我的 ask for the user: the answer comes in this test, not in the next one
            if (shown[i] == RiceMarketFragment.class || shown[i] == UserCenterFragment.class) {
                waitUntil(() -> MyApplication.getInstance().getUserGetModel() != user);
            }
        }
    }

    private static Fragment tab(MainActivity main, Class<?> c) {
        // Tab fragments are tagged with their class name.
        return main.getSupportFragmentManager().findFragmentByTag(c.getName());
    }

    @Test
    public void badgeShowsTheUnreadCountAndHidesAtZero() {
        String token = loginNewUser();
        // A controller keeps the same activity, so it can be paused and resumed later.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        TextView badge = c.get().findViewById(R.id.txtMsgCount);
        int count = call("/user/msg/unReadCount", "token", token).optJSONObject("infor").optInt("unReadCount");
        // The badge check proves nothing unless the new user starts with unread messages.
        assertTrue(count > 0);
        waitUntil(() -> badge.getText().toString().equals(String.valueOf(count)));
        assertEquals(View.VISIBLE, badge.getVisibility());
        // Reading the activity list and every message type's list, 100 per page, must bring the
        // server's unread count to 0.
        call("/user/activity/list", "token", token, "page", "0");
        org.json.JSONArray types = call("/user/msg/type/list", "token", token).optJSONArray("infor");
        for (int i = 0; i < types.length(); i++) {
            call("/user/msg/list", "token", token, "type", types.optJSONObject(i).optString("type"), "page", "0", "count", "100");
        }
        assertEquals(0, call("/user/msg/unReadCount", "token", token).optJSONObject("infor").optInt("unReadCount"));
        // Pause and resume make the screen load the count again; at 0 the badge is INVISIBLE, not
        // GONE.
        c.pause().resume();
        waitUntil(() -> badge.getVisibility() == View.INVISIBLE);
    }

    /**
     * Puts text on the clipboard, loads system info, opens the main screen and waits for a showing
     * dialog that holds layoutGoods.
     */
    private static MainActivity copyAndOpenMain(String text) {
        ClipboardManager cm = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("Label", text));
        loadSysInfo();
        MainActivity main = launch(MainActivity.class);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.layoutGoods) != null);
        return main;
    }

    @Test
    public void copiedLinkShowsItsGoods() {
        // The link is found inside other text, and its id 600000000001 is what the server is asked
        // about.
        MainActivity main = copyAndOpenMain("快来看 https://item.taobao.com/item.htm?id=600000000001&spm=1 这件");
        Dialog d = ShadowDialog.getLatestDialog();
        // The token is empty because no user is logged in here.
        String name = call("/promotion/goods/get", "token", "", "id", "600000000001").optJSONObject("infor").optString("name");
        assertEquals(name, ((TextView) d.findViewById(R.id.txtName)).getText().toString());
        d.findViewById(R.id.btnWatch).performClick();
        Intent detail = next(main);
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen gets the goods model itself as a Serializable extra under model.
        assertEquals(name, ((PromotionGoodsGetModel) detail.getSerializableExtra("model")).getName());
    }

    @Test
    public void copiedLinkWithNoGoodsSaysSo() {
        // The server has no goods for id 123, so the dialog shows the not-found text instead.
        copyAndOpenMain("https://item.taobao.com/item.htm?id=123");
        Dialog d = ShadowDialog.getLatestDialog();
        TextView content = d.findViewById(R.id.txtContent);
        waitUntil(() -> content.getText().toString().equals("您要找的商品已下架或商家暂未搞活动"));
        d.findViewById(R.id.btnSearch).performClick();
        assertFalse(d.isShowing());
    }

    @Test
    public void homeFeedWithPopupTeachOverlayAndPhoneStateAsk() {
        loadSysInfo();
        MainActivity main = launch(MainActivity.class);
        // 首页弹窗: 点图片按广告跳转
        Dialog pop = ShadowDialog.getLatestDialog();
        assertTrue(pop.isShowing());
        // Tapping the popup image closes it and opens the rich-text page 21 under wapBaseUrl.
        pop.findViewById(R.id.imageView).performClick();
        assertFalse(pop.isShowing());
        Intent web = next(main);
        assertEquals(WebViewActivityTaobao.class.getName(), web.getComponent().getClassName());
        assertEquals(MyApplication.getInstance().getSysInitInfo().getWapBaseUrl() + "richText?id=21", web.getStringExtra("url"));
        // 教学层点一下就不再出现
        View teach = main.findViewById(R.id.layoutTeach);
        assertEquals(View.VISIBLE, teach.getVisibility());
        // One tap hides the overlay, and a new launch also starts with it GONE.
        teach.performClick();
        assertEquals(View.GONE, teach.getVisibility());
        assertEquals(View.GONE, launch(MainActivity.class).findViewById(R.id.layoutTeach).getVisibility());
        Dialog again = ShadowDialog.getLatestDialog();
        // The new launch shows its own popup, a different dialog from the first.
        assertTrue(again != pop && again.isShowing());
        again.findViewById(R.id.imageClose).performClick();
        assertFalse(again.isShowing());

        // 没有手机状态权限: 不请求列表; 拒绝时提示去设置
        RecyclerView list = main.findViewById(R.id.recyclerView);
        // Without the phone-state permission the list holds only its header row.
        assertEquals(1, list.getAdapter().getItemCount());
        main.onRequestPermissionsResult(0, new String[0], new int[0]);
        String[] perm = {Manifest.permission.READ_PHONE_STATE};
        // A denial with request code 100 brings up a dialog whose positive button opens the app's
        // details settings.
        main.onRequestPermissionsResult(100, perm, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog denied = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请先打开手机状态权限", shadowOf(denied).getMessage().toString());
        denied.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        advance(10);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next(main).getAction());

        // 允许之后按IMEI取首页商品, 上拉加载第二页
        shadowOf(MyApplication.getInstance()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // A fixed device id for the feed request to send.
        shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
        main.onRequestPermissionsResult(100, perm, new int[]{PackageManager.PERMISSION_GRANTED});
        // 21 rows: the header plus a first page of 20 goods.
        waitUntil(() -> list.getAdapter().getItemCount() == 21);
        list.scrollToPosition(1);
        advance(100);
        View first = list.findViewHolderForAdapterPosition(1).itemView;
        // Position 1 is the first goods row and must match the first item of page 1 for keytype 7,
        // count 20.
        assertEquals(call("/promotion/goods/list", "token", "", "keytype", "7", "keyid", "x", "keyword", "",
                "sort", "1", "hasCoupon", "0", "page", "1", "count", "20").optJSONArray("infor").optJSONObject(0)
                .optString("name"), ((TextView) first.findViewById(R.id.txtName)).getText().toString());
        first.findViewById(R.id.layoutFather).performClick();
        Intent detail = next(main);
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertNotNull((PromotionGoodsListModel) detail.getSerializableExtra("model"));
        list.scrollToPosition(20);
        advance(100);
        // Dragging the refresh layout up 400 px at the list end loads page 2; 25 rows means 4 more
        // goods came back.
        drag(main.findViewById(R.id.refreshLoadmoreLayout), -400);
        waitUntil(() -> list.getAdapter().getItemCount() == 25);
        // 登录后的权限申请(存储和手机状态)只允许了手机状态: 按IMEI从第1页重新取首页商品
        main.onRequestPermissionsResult(0, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        // Phone state granted in the after-login result reloads from page 1, so the list drops
        // from 25 rows back to 21.
        waitUntil(() -> list.getAdapter().getItemCount() == 21);
    }

    @Test
    public void homeHeaderOpensBannerModulesAndTiles() {
        GetSysInfoModel info = loadSysInfo();
        String wap = info.getWapBaseUrl();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Cancels the home popup so it does not cover the header.
        ShadowDialog.getLatestDialog().cancel();
        // Position 0 of the feed is the header with the banner, module grid and tiles.
        View header = ((RecyclerView) main.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(0).itemView;
        for (IndexBannerModel m : info.getPromotionGoodsModuleItems()) {
            assertTrue(m.getName(), texts(main).contains(m.getName()));
        }
        // The banner's first child is its ViewPager, one page per banner item.
        ViewPager banner = (ViewPager) ((ViewGroup) header.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(info.getTbkIndexBannerItems().size(), banner.getAdapter().getCount());
        banner.getChildAt(0).performClick();
        assertEquals(wap + "richText?id=" + info.getTbkIndexBannerItems().get(0).getRichId(), next(main).getStringExtra("url"));
        ((ViewGroup) header.findViewById(R.id.gridView)).getChildAt(0).findViewById(R.id.layoutFather).performClick();
        // The first grid tile passes its module's skipId as the id extra.
        assertEquals(info.getPromotionGoodsModuleItems().get(0).getSkipId(), next(main).getStringExtra("id"));
        header.findViewById(R.id.imageLeft).performClick();
        assertEquals(wap + "richText?id=" + info.getPromotionActivityModuleItems().get(0).getRichId(), next(main).getStringExtra("url"));
        header.findViewById(R.id.image99).performClick();
        // image99 opens a screen with keytype 8.
        assertEquals("8", next(main).getStringExtra("keytype"));
        header.findViewById(R.id.layoutFlashSale).performClick();
        assertEquals(FlashSaleActivity.class.getName(), next(main).getComponent().getClassName());
        // 首页关闭后, 抢购倒计时的计时线程随之结束
        long timers = timerThreads();
        controller.destroy();
        waitUntil(() -> timerThreads() < timers);
    }

    private static long timerThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
    }
}
