package com.zenreria.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.View;

import com.hemaapp.hm_FrameWork.util.SharedPreferencesUtil;
import com.zenreria.app.activity.StartActivity;
import com.zenreria.miooo.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * The start command (README, "Start the app"): runs the app from StartActivity against the stand-in
 * server, following each activity it starts; prints what each screen shows and saves it as
 * target/tour/NN-name.png. A first run (welcome pages, tapped through), then a returning user
 * (saved login, auto-login). Not part of the test run (surefire does not pick up this name).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppTour extends AppTestBase {

    private static final File DIR = new File("target/tour");
    private int shot;

    @Test
    public void tour() throws Exception {
        DIR.mkdirs();
        Context app = RuntimeEnvironment.getApplication();
        // the phone's IMEI, which the home feed is keyed by
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");

        System.out.println("######## 第一次启动");
        Activity welcome = follow(screen(launch(StartActivity.class), "start"));
        allow(welcome);
        ViewPager pager = welcome.findViewById(R.id.viewPager);
        pager.setCurrentItem(2);
        advance(500);
        screen(welcome, "welcome-last");
        ((android.support.v4.app.FragmentActivity) welcome).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPager + ":2").getView().findViewById(R.id.imageView).performClick();
        Activity main = follow(welcome);
        main.findViewById(R.id.layoutTeach).performClick();
        screen(main, "main-home");

        System.out.println("######## 再次启动: 已保存的账号自动登录");
        SharedPreferencesUtil.save(app, "username", "13800000000");
        SharedPreferencesUtil.save(app, "password", "123456");
        Activity home = follow(screen(launch(StartActivity.class), "start"));
        ((RecyclerView) home.findViewById(R.id.recyclerView)).scrollToPosition(1);
        screen(home, "main-feed");
    }

    /** Lets the start delay pass, waits for the next activity started and builds it; returns it shown. */
    private Activity follow(Activity from) throws Exception {
        ShadowActivity shadow = shadowOf(from);
        Intent[] next = new Intent[1];
        advance(1000);
        waitUntil(() -> {
            Intent i = shadow.getNextStartedActivity();
            while (i != null && i.getComponent() == null) {
                i = shadow.getNextStartedActivity(); // the system's permission ask
            }
            return (next[0] = i) != null;
        });
        Class<? extends Activity> cls = Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class);
        Activity a = Robolectric.buildActivity(cls, next[0]).setup().get();
        RecyclerView feed = a.findViewById(R.id.recyclerView);
        if (feed != null) {
            waitUntil(() -> feed.getAdapter().getItemCount() > 1);
        }
        return screen(a, cls.getSimpleName().replace("Activity", "").toLowerCase());
    }

    /** The user allows the permissions the screen asks for. */
    private static void allow(Activity a) {
        ShadowActivity.PermissionsRequest ask = shadowOf(a).getLastRequestedPermission();
        if (ask != null) {
            shadowOf(a.getApplication()).grantPermissions(ask.requestedPermissions);
            int[] granted = new int[ask.requestedPermissions.length];
            Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            a.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, granted);
        }
    }

    /** Prints the screen's texts and saves its picture. */
    private Activity screen(Activity a, String name) throws Exception {
        long end = System.currentTimeMillis() + 1500; // images from the stand-in server
        while (System.currentTimeMillis() < end) {
            advance(50);
            Thread.sleep(50);
        }
        View root = a.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(DIR, String.format("%02d-%s.png", ++shot, name));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("==== " + a.getClass().getSimpleName() + " -> " + file + "\n" + texts(a));
        return a;
    }
}
