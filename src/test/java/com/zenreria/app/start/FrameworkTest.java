/*
 * Robolectric tests that drive real screens through the app's networking to a local server and
 * check how failures are shown. A refused login must show the server's own msg in a dialog, store
 * no user and leave the login screen open. An unreachable server, reached through a proxy on a
 * closed port, must lead to the generic network-failure dialog with no system info stored.
 */
package com.zenreria.app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;

import com.zenreria.app.AppTestBase;
import com.zenreria.app.MyApplication;
import com.zenreria.app.activity.LoginActivity;
import com.zenreria.app.activity.StartActivity;
import com.zenreria.miooo.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.ServerSocket;

/** Issue 3: the app's presenters through the framework stand-in to the stand-in server and back. */
public class FrameworkTest extends AppTestBase {

    /**
     * The click starts an asynchronous request, so callers wait for its result.
     */
    private static LoginActivity login(String password) {
        LoginActivity a = launch(LoginActivity.class);
        ((EditText) a.findViewById(R.id.editUserName)).setText("13800000000");
        ((EditText) a.findViewById(R.id.editPassword)).setText(password);
        a.findViewById(R.id.btnLogin).performClick();
        return a;
    }

    @Test
    public void serverFailureShowsTheServersMessage() {
        LoginActivity a = login("654321");
        // The expected message comes from the server itself instead of being written into the
        // test.
        String msg = call("/login", "username", "13800000000", "password", "654321").optString("msg");
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && msg.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        // An empty msg would match an empty dialog message, so the test would pass on nothing.
        assertFalse(msg.isEmpty());
        assertNull(MyApplication.getInstance().getLoginUser());
        assertFalse(a.isFinishing());
    }

    /** The route to the server is cut: the HTTP proxy points at a closed port, so no request connects. */
    @Test
    public void unreachableServerReachesGetDataFailed() throws Exception {
        int closed;
        // Port 0 takes a free port; closing the socket leaves a port that nothing listens on.
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(closed));
        System.setProperty("http.nonProxyHosts", "");
        try {
            launch(StartActivity.class);
            advance(1000);
            waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("网络连接失败，请稍后重试", shadowOf(d).getMessage().toString());
            assertTrue(d.isShowing());
            assertNull(MyApplication.getInstance().getSysInitInfo());
        } finally {
            // System properties are JVM-wide; left set, they would break the requests of later
            // tests.
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            System.clearProperty("http.nonProxyHosts");
        }
    }
}
