package com.zenreria.app.misc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.zenreria.app.AppTestBase;
import com.zenreria.stubserver.StubServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;

/** Helpers of the misc screen tests. */
abstract class MiscBase extends AppTestBase {

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static Intent intent(Class<?> cls) {
        return new Intent(app(), cls);
    }

    /** The message of the dialog showing last, or null. */
    static String dialogText() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d == null || !d.isShowing() ? null : String.valueOf(shadowOf(d).getMessage());
    }

    /** Waits for the next activity the given one starts. */
    static Intent waitStarted(Activity activity) {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = nextStarted(activity)) != null);
        return next[0];
    }

    /** Row position of a list, built as the list builds it (with its click listeners). */
    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** A field of the stand-in server's state. */
    static Object serverState(String name) {
        try {
            Field f = StubServer.class.getDeclaredField("state");
            f.setAccessible(true);
            Object state = f.get(server);
            Field g = state.getClass().getDeclaredField(name);
            g.setAccessible(true);
            return g.get(state);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
