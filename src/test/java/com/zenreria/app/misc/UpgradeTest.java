/*
 * Robolectric tests of the upgrade dialog that the start screen shows when the server's sysInfo
 * names a version above 1.0. Each test edits the first appVersionItems entry in the server state,
 * launches StartActivity, waits for the confirm dialog and presses its buttons. The @After method
 * puts the entry back to 1.0, not forced. The accept path first sets up the package manager so the
 * archive at the save path has the same package name and signatures as the installed app.
 */
package com.zenreria.app.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.provider.Settings;

import com.hemaapp.hm_FrameWork.util.FileUtil;
import com.zenreria.app.activity.StartActivity;
import com.zenreria.app.activity.WelcomeActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.Map;

/** App upgrade (job 57), from the start screen when the server names a newer version. */
public class UpgradeTest extends MiscBase {

    /**
     * Looks the first version entry up again on each call; addProperty replaces any property of
     * the same name.
     */
    private JsonObject version() {
        return ((JsonObject) serverState("sysInfo")).getAsJsonArray("appVersionItems").get(0).getAsJsonObject();
    }

    /** The server names version 2.0 (forced or not); returns the start screen showing its upgrade dialog. */
    private StartActivity startWithNewVersion(int mustUpdate) {
        version().addProperty("version", "2.0");
        version().addProperty("mustUpdate", mustUpdate);
        StartActivity start = launch(StartActivity.class);
        // Lets the start screen's 1 s delay pass before the dialog is awaited.
        advance(1000);
        waitUntil(() -> "当前客户端版本是1.0,服务器最新版本是2.0,确定要升级吗？".equals(dialogText()));
        return start;
    }

    /**
     * Runs after each test so that later launches of the start screen find version 1.0 and meet no
     * upgrade dialog.
     */
    @After
    public void oldVersion() {
        version().addProperty("version", "1.0");
        version().addProperty("mustUpdate", 0);
    }

    private static void press(int button) {
        // Clicks a button of the most recent AlertDialog, then advances the clock 1 ms so work
        // posted by the click runs.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        advance(1);
    }

    @Test
    public void job57_upgradeDownloadsAndInstalls() {
        byte[] apk = "stand-in build 2.0".getBytes();
        ((Map<String, byte[]>) serverState("files")).put("app-release.apk", apk);
        PackageManager pm = app().getPackageManager();
        ShadowPackageManager spm = shadowOf(pm);
        PackageInfo archive = new PackageInfo();
        archive.packageName = app().getPackageName();
        archive.signatures = new Signature[]{new Signature("0a0b0c")};
        // The installed package gets the archive's signatures, so comparing the two finds a match.
        spm.getInternalMutablePackageInfo(archive.packageName).signatures = archive.signatures;
        // The path is the app's file dir plus apps/<package>_2.0.apk, built from the version the
        // server names.
        String savePath = FileUtil.getFileDir(app()) + "apps/" + archive.packageName + "_2.0.apk";
        spm.setPackageArchiveInfo(savePath, archive);

        StartActivity start = startWithNewVersion(0);
        press(DialogInterface.BUTTON_POSITIVE);
        // Accepting leads to a second dialog about unknown sources, because installs are only
        // allowed once the settings screen has returned.
        waitUntil(() -> "请允许米窝窝安装未知来源应用".equals(dialogText()));
        press(DialogInterface.BUTTON_POSITIVE);
        ShadowActivity.IntentForResult allow = shadowOf(start).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, allow.intent.getAction());
        assertEquals(StartActivity.REQUEST_CODE_APP_INSTALL, allow.requestCode);

        // The permission is granted before RESULT_OK is delivered, so the result handler finds
        // installs allowed and starts the installer.
        spm.setCanRequestPackageInstalls(true);
        shadowOf(start).receiveResult(allow.intent, Activity.RESULT_OK, null);
        Intent install = nextStarted(start);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK URI uses the app's FileProvider authority.
        assertEquals("com.zenreria.miooo.fileprovider", install.getData().getAuthority());
    }

    @Test
    public void upgradeRefused() {
        // optional: the app goes on (first run: the welcome pages)
        StartActivity start = startWithNewVersion(0);
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(WelcomeActivity.class.getName(), waitStarted(start).getComponent().getClassName());

        // forced: the app closes
        start = startWithNewVersion(1);
        // With mustUpdate 1, declining finishes the start screen instead of going on.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(start.isFinishing());
    }
}
