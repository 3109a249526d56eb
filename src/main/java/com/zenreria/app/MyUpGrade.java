/*
 * Compares the app's version with the first version item in MyApplication's init info and walks
 * the user through an update. The steps are a non-cancelable prompt, a three-thread download of
 * the APK, a check that the file carries this app's package name and signatures, and then the
 * system installer. Subclasses implement needNotUpgrade, which runs when no update is needed or an
 * optional update is declined; when mustUpdate is 1, declining or a stopped download calls
 * PoplarActivityManager.finishAll instead. savePath, set by upGrade, is shared with the listener
 * and the public install, so install must follow a download on the same object. On Android O and
 * later, install may only prompt for the unknown-sources permission and return, and must then be
 * called again.
 */
package com.zenreria.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.content.FileProvider;

import com.hemaapp.PoplarActivityManager;
import com.hemaapp.hm_FrameWork.PoplarObject;
import com.hemaapp.hm_FrameWork.PoplarUtil;
import com.hemaapp.hm_FrameWork.fileload.FileInfo;
import com.hemaapp.hm_FrameWork.fileload.HemaFileDownLoader;
import com.hemaapp.hm_FrameWork.util.FileUtil;
import com.hemaapp.hm_FrameWork.util.ToastUtil;
import com.zenreria.app.activity.StartActivity;
import com.zenreria.app.model.AppVersionItemsModel;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * 升级的帮助类
 */
public abstract class MyUpGrade extends PoplarObject {
    /**
     * APK path of the current download. It is null until upGrade runs and is read by onSuccess and
     * install.
     */
    private String savePath;
    /**
     * Used to build dialogs, so it must be an Activity context;
     * startInstallPermissionSettingActivity also casts it to Activity.
     */
    private Context mContext;

    public MyUpGrade(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 检查是否需要升级
     */
    public void check() {
        // A missing or empty version list ends the check silently, without calling needNotUpgrade.
        List<AppVersionItemsModel> versions = MyApplication.getInstance().getSysInitInfo()
                .getAppVersionItems();
        if (versions == null || versions.size() <= 0) {
            return;
        }
        // The first item is taken as the latest server version, and PoplarUtil.isNeedUpDate
        // decides whether it is newer than the client's version.
        String serverVersion = versions.get(0).getVersion();
        String clientVersion = PoplarUtil.getAppVersionForSever(mContext);
        if (PoplarUtil.isNeedUpDate(clientVersion, serverVersion)) {
            alert(clientVersion, serverVersion);
        } else {
            needNotUpgrade();
        }
    }

    /**
     * Reads the first version item again on each call. A mustUpdate of 1 marks a forced update;
     * any other value marks an optional one.
     */
    private boolean isMust() {
        // 是否强制升级
        return MyApplication.getInstance().getSysInitInfo().getAppVersionItems().get(0)
                .getMustUpdate() == 1;
    }

    /**
     * 弹出提示,确定是否要升级
     *
     * @param clientVersion
     * @param serverVersion
     */
    public void alert(String clientVersion, String serverVersion) {
        // Takes both version strings only for the message text; the click handlers re-read the
        // version list themselves.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("软件更新");
        builder.setMessage("当前客户端版本是" + clientVersion + ",服务器最新版本是" + serverVersion
                + ",确定要升级吗？");
        builder.setPositiveButton("升级", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The list is re-read at click time rather than captured, and an empty list just
                // closes the dialog without downloading.
                List<AppVersionItemsModel> versions = MyApplication.getInstance().getSysInitInfo()
                        .getAppVersionItems();
                if (versions == null || versions.size() <= 0) {
                    return;
                }
                upGrade(versions.get(0).getUrl(),
                        versions.get(0).getVersion());
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                // Declining a forced update calls finishAll, while declining an optional one calls
                // needNotUpgrade.
                if (isMust()) {
                    PoplarActivityManager.finishAll();
                } else {
                    needNotUpgrade();
                }
            }
        });
        // Not cancelable, so back and outside touches do nothing and the user has to press one of
        // the two buttons.
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * 下载apk文件
     *
     * @param url
     * @param serverVersion
     */
    public void upGrade(String url, String serverVersion) {
        // The file name is appended directly to the directory string from FileUtil.getFileDir. For
        // example, package com.example.app with server version 2.1 gives a path ending in
        // apps/com.example.app_2.1.apk.
        savePath = FileUtil.getFileDir(mContext) + "apps/"
                + mContext.getPackageName() + "_" + serverVersion + ".apk";
        System.out.println(savePath);
        HemaFileDownLoader loader = new HemaFileDownLoader(mContext, url,
                savePath);
        loader.setThreadCount(3);// 多线程
        loader.setHemaDownLoadListener(new DownLoadListener());
        loader.start();
    }

    /**
     * Moves the progress dialog through the loader's start, progress, stop, success and failure
     * callbacks. The outer install method also builds a fresh instance of this class only to call
     * install, which never touches the dialog.
     */
    private class DownLoadListener implements HemaFileDownLoader.HemaDownLoadListener {
        /**
         * Created only in onStart, so the other callbacks check it for null first.
         */
        private ProgressDialog pBar;

        @Override
        public void onLoading(HemaFileDownLoader loader) {
            FileInfo info = loader.getFileInfo();
            // The float cast keeps the fraction. For example, 512 of 2048 bytes gives 0.25 and
            // progress 25 on the 0 to 100 scale set in onStart.
            float ratio = ((float) info.getCurrentLength() / info
                    .getContentLength());
            int progress = (int) (100 * ratio);
            if (pBar != null) {
                pBar.setProgress(progress);
            }
        }

        @Override
        public void onStart(final HemaFileDownLoader loader) {
            // Back is overridden to stop the loader, because the dialog itself is not cancelable.
            pBar = new ProgressDialog(mContext) {
                @Override
                public void onBackPressed() {
                    loader.stop();
                }
            };
            pBar.setTitle("正在下载");
            pBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pBar.setMax(100);
            pBar.setCancelable(false);
            pBar.show();
        }

        @Override
        public void onStop(HemaFileDownLoader loader) {
            if (pBar != null) {
                pBar.cancel();
            }
            ToastUtil.showShortToast(mContext, "下载停止");
            // A stopped forced update ends with finishAll, the same as declining it.
            if (isMust()) {
                PoplarActivityManager.finishAll();
            }
        }

        @Override
        public void onSuccess(HemaFileDownLoader loader) {
            if (pBar != null) {
                pBar.cancel();
            }
            File apkfile = new File(savePath);
            // A file that fails the package and signature check is deleted and reported like a
            // failed download, and install is not started.
            if (!isSignedAsInstalledApp(apkfile)) {
                apkfile.delete();
                ToastUtil.showShortToast(mContext, "下载失败了");
                return;
            }
            install();
        }

        /**
         * 校验下载的apk与当前应用的包名及签名是否一致
         */
        private boolean isSignedAsInstalledApp(File apkfile) {
            PackageManager pm = mContext.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apkfile.getPath(),
                    PackageManager.GET_SIGNATURES);
            // getPackageArchiveInfo returns null for a file it cannot parse. That case, missing
            // signatures or a different package name each reject the file.
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !mContext.getPackageName().equals(archive.packageName)) {
                return false;
            }
            try {
                PackageInfo installed = pm.getPackageInfo(mContext.getPackageName(),
                        PackageManager.GET_SIGNATURES);
                if (installed.signatures == null) {
                    return false;
                }
                // The signatures are compared as sets, so order does not matter but both sides
                // must hold exactly the same signatures. Signature.equals compares the raw
                // signature bytes.
                return new HashSet<>(Arrays.asList(installed.signatures))
                        .equals(new HashSet<>(Arrays.asList(archive.signatures)));
            } catch (PackageManager.NameNotFoundException e) {
                // If the installed package is not found, the download is rejected.
                return false;
            }
        }

        @Override
        public void onFailed(HemaFileDownLoader loader) {
            if (pBar != null) {
                pBar.cancel();
            }
            ToastUtil.showShortToast(mContext, "下载失败了");
        }

        /**
         * 开始安装apk应用
         */
        void install() {
            // Opens the system installer for savePath with an ACTION_VIEW intent started as a new
            // task.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            File apkfile = new File(savePath);
            // On Android O and later without the install permission, only a prompt is shown and
            // the method returns. Allow opens the settings screen and Cancel calls finishAll, and
            // install must be called again once permission is granted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !isHasInstallPermissionWithO(mContext)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle("软件更新");
                builder.setMessage("请允许米窝窝安装未知来源应用");
                builder.setPositiveButton("允许", new DialogInterface.OnClickListener() {

                    @Override
                    @RequiresApi(api = Build.VERSION_CODES.O)
                    public void onClick(DialogInterface dialog, int which) {
                        startInstallPermissionSettingActivity(mContext);
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        // Refusing the permission calls finishAll whether or not the update is
                        // forced.
                        PoplarActivityManager.finishAll();
                    }
                });
                builder.setCancelable(false);
                builder.show();
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // From Android N the APK is passed as a FileProvider content URI, and the read
                // grant on the next line lets the installer open it.
                Uri apkUri = FileProvider.getUriForFile(mContext, mContext.getApplicationInfo().packageName + ".fileprovider", apkfile);//在AndroidManifest中的android:authorities值
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            } else {
                // Before Android N a plain file URI is passed.
                intent.setDataAndType(Uri.fromFile(apkfile), "application/vnd.android.package-archive");
            }
            mContext.startActivity(intent);
        }

        /**
         * Returns false for a null context; otherwise it returns
         * PackageManager.canRequestPackageInstalls.
         */
        @RequiresApi(api = Build.VERSION_CODES.O)
        private boolean isHasInstallPermissionWithO(Context context) {
            if (context == null) {
                return false;
            }
            return context.getPackageManager().canRequestPackageInstalls();
        }

        /**
         * 开启设置安装未知来源应用权限界面
         *
         * @param context
         */
        @RequiresApi(api = Build.VERSION_CODES.O)
        private void startInstallPermissionSettingActivity(Context context) {
            if (context == null) {
                return;
            }
            // The package: URI opens the settings screen on this app's own entry.
            Uri packageURI = Uri.parse("package:" + context.getPackageName());
            // The result comes back to the Activity under StartActivity.REQUEST_CODE_APP_INSTALL.
            // The cast below requires the context to be an Activity.
            Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
            ((Activity) context).startActivityForResult(intent, StartActivity.REQUEST_CODE_APP_INSTALL);
        }

    }

    /**
     * 安装已下载的apk(允许安装未知来源应用后再次调用)
     */
    public void install() {
        // A fresh listener is enough because install reads only savePath and mContext from the
        // outer object, so upGrade must already have set savePath.
        new DownLoadListener().install();
    }

    /**
     * Called when the server version is not newer, and when an optional update is declined.
     */
    public abstract void needNotUpgrade();
}
