package com.zenreria.app.zzcorescratch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.hemaapp.hm_FrameWork.util.SharedPreferencesUtil;
import com.zenreria.app.AppTestBase;
import com.zenreria.app.MyApplication;
import com.zenreria.app.activity.MainActivity;
import com.zenreria.app.activity.StartActivity;
import com.zenreria.app.activity.WelcomeActivity;
import com.zenreria.app.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class CoreScratchTest extends AppTestBase {

    @Test
    public void firstRun() {
        StartActivity a = launch(StartActivity.class);
        advance(1100);
        waitUntil(() -> a.isFinishing());
        Intent next = nextStarted(a);
        System.out.println("NEXT " + next);
        assertNotNull(MyApplication.getInstance().getSysInitInfo());
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        WelcomeActivity w = launch(WelcomeActivity.class);
        System.out.println("WELCOME " + texts(w));
    }

    @Test
    public void autoLogin() {
        String phone = register();
        Context c = org.robolectric.RuntimeEnvironment.getApplication();
        SharedPreferencesUtil.save(c, "username", phone);
        SharedPreferencesUtil.save(c, "password", "123456");
        StartActivity a = launch(StartActivity.class);
        advance(1100);
        waitUntil(() -> a.isFinishing());
        Intent next = nextStarted(a);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(MyApplication.getInstance().getUser_2());
        assertNotNull(MyApplication.getInstance().getUserGetModel());
    }

    @Test
    public void autoLoginRefused() {
        Context c = org.robolectric.RuntimeEnvironment.getApplication();
        SharedPreferencesUtil.save(c, "FirstLoadFlag", "1");
        SharedPreferencesUtil.save(c, "username", "13900000001");
        SharedPreferencesUtil.save(c, "password", "wrong");
        StartActivity a = launch(StartActivity.class);
        advance(1100);
        waitUntil(() -> a.isFinishing());
        Intent next = nextStarted(a);
        System.out.println("NEXT1 " + next);
        Intent next2 = nextStarted(a);
        System.out.println("NEXT2 " + next2);
        assertNull(MyApplication.getInstance().getUser_2());
    }

    @Test
    public void mainAndClipboard() {
        loadSysInfo();
        MainActivity m = launch(MainActivity.class);
        Dialog d = ShadowDialog.getLatestDialog();
        System.out.println("MAINPAGE dialog " + d + " showing=" + (d != null && d.isShowing()));
        waitUntil(() -> texts(m).length() > 0);
        ClipboardManager cm = (ClipboardManager) m.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("x", "【好物】https://item.taobao.com/item.htm?id=999999 点击链接"));
        ActivityController<MainActivity> ctl = Robolectric.buildActivity(MainActivity.class).setup();
        ctl.pause().resume();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != d);
        Dialog s = ShadowDialog.getLatestDialog();
        System.out.println("SEARCH dialog showing=" + s.isShowing());
    }
}
