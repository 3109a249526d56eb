/*
 * Opens the system app-details settings page for this package, where its permissions can be
 * changed.
 */
package com.zenreria.app.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.zenreria.app.MyApplication;

/**
 * 跳转到本应用的权限设置页(应用详情)
 */
public class PermissionUtil {

    public void gotoPermission() {
        // Uses the application instance, so no activity is needed, but MyApplication must already
        // be created.
        Context context = MyApplication.getInstance();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + context.getPackageName()));
        // 不是从Activity启动
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
