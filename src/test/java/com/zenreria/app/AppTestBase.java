package com.zenreria.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenreria.app.model.GetSysInfoModel;
import com.zenreria.app.model.User;
import com.zenreria.app.model.UserGetModel;
import com.zenreria.stubserver.StubServer;

import org.json.JSONObject;

import android.support.v4.content.FileProvider;

import de.greenrobot.event.EventBus;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/** Base of the screen tests: the stand-in server on this machine, and waiting for its answers. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static StubServer server;
    private static final AtomicInteger PHONES = new AtomicInteger((int) (System.nanoTime() % 1000000) * 10);

    @BeforeClass
    public static void startServer() {
        if (server == null) {
            server = StubServer.start();
        }
    }

    /**
     * Each test runs as a new start of the app: the screens of earlier tests, never destroyed, stay
     * subscribed to the default EventBus, and FileProvider keeps the earlier tests' storage roots.
     */
    @Before
    public void forgetEarlierTests() throws Exception {
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** A phone number no test has used yet. */
    protected static String newPhone() {
        return "139" + String.format("%08d", PHONES.incrementAndGet() % 100000000);
    }

    /** One call to the stand-in server, as the app's requests go; returns its whole answer. */
    protected static JSONObject call(String path, String... keysAndValues) {
        try {
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < keysAndValues.length; i += 2) {
                body.append(i == 0 ? "" : "&").append(keysAndValues[i]).append('=')
                        .append(URLEncoder.encode(keysAndValues[i + 1], "UTF-8"));
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(server.baseUrl() + "/api/app/v1" + path).openConnection();
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                in.transferTo(bytes);
            }
            return new JSONObject(bytes.toString("UTF-8"));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The system settings in the app, as the start screen leaves them. */
    protected static GetSysInfoModel loadSysInfo() {
        GetSysInfoModel info = new GetSysInfoModel(call("/system/getInfo").optJSONObject("infor"));
        MyApplication.getInstance().setSysInitInfo(info);
        return info;
    }

    /** Registers a new account on the stand-in server (password 123456). Returns its phone. */
    protected static String register() {
        String phone = newPhone();
        String codeId = call("/code/send", "username", phone).optJSONObject("infor").optString("codeId");
        JSONObject answer = call("/register", "username", phone, "password", "123456",
                "code", server.lastCode(phone), "codeId", codeId, "inviteCode", "");
        if (!answer.optBoolean("success")) {
            throw new AssertionError(answer.toString());
        }
        return phone;
    }

    /** A new account, logged in in the app as the login screen leaves it. Returns its token. */
    protected static String loginNewUser() {
        loadSysInfo();
        String phone = register();
        User user = new User(call("/login", "username", phone, "password", "123456").optJSONObject("infor"));
        MyApplication.getInstance().setLoginUser(user);
        refreshUser();
        return user.getToken();
    }

    /** Reloads the logged-in user's data into the app, as USER_GET does. */
    protected static UserGetModel refreshUser() {
        JSONObject answer = call("/user/get", "token", MyApplication.getInstance().getLoginUser().getToken());
        UserGetModel model = new UserGetModel(answer.optJSONObject("infor"));
        MyApplication.getInstance().setUserGetModel(model);
        return model;
    }

    /** Runs the main looper until cond holds: the answers come back from the network threads. */
    protected static void waitUntil(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // the clock goes on as it would
            if (cond.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Moves the main looper's clock on, for delayed posts. */
    protected static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static <A extends Activity> A launch(Class<A> cls) {
        return Robolectric.buildActivity(cls).setup().get();
    }

    protected static <A extends Activity> A launch(Class<A> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** A finger drag over the refresh layout (dy > 0 pulls down to refresh, < 0 pulls up to load more). */
    protected static void drag(View layout, float dy) {
        long t = SystemClock.uptimeMillis();
        float y = layout.getHeight() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, y + dy * i / 10, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, y + dy, 0));
    }

    /** The next activity the given one started, or null. */
    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** All the text the activity's window shows, one view a line. */
    protected static String texts(Activity activity) {
        StringBuilder sb = new StringBuilder();
        collect(activity.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), sb);
            }
        }
    }
}
