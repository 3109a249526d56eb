/*
 * Invite screen: a ViewPager of invitation cards, one for each share background image in the
 * system init info, each an InviteFragment given a QR-code width and margin. The sizes come from
 * the pager's height, so they are worked out in a runnable posted after layout, and the adapter is
 * attached only then. The share button posts an INVITE EventBus event carrying the current page
 * index. On Android 6 and later it first needs storage-write permission, and it posts either at
 * once or after the permission is granted. onDestroy removes the /sdcard/miooo path if it exists.
 */
package com.zenreria.app.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.hemaapp.hm_FrameWork.PoplarUtil;
import com.hemaapp.hm_FrameWork.util.FileUtil;
import com.hemaapp.hm_FrameWork.util.ToastUtil;
import com.zenreria.app.MyActivity;
import com.zenreria.app.MyApplication;
import com.zenreria.app.eventbus.EventBusConfig;
import com.zenreria.app.eventbus.EventBusModel;
import com.zenreria.app.fragment.InviteFragment;
import com.zenreria.app.utils.ZoomOutPageTransformer;
import com.zenreria.miooo.R;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.HashMap;

public class InviteFriendsActivity extends MyActivity {
    private TextView txtTitle;
    private ViewPager pager;
    private Button btnShare;
    /**
     * Set in the posted runnable before the adapter is created, so every fragment receives the
     * computed values.
     */
    private int QrCodeWidth;//二维码宽度
    private int QrCodeMargin;//二维码内间距。
    private final int REQUEST_FILE_PERMISSION = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_invite_friends);
        super.onCreate(savedInstanceState);
        pager = findViewById(R.id.viewPager);
        // A posted runnable runs after the first layout pass, when getHeight returns the real
        // measured height.
        pager.post(new Runnable() {
            @Override
            public void run() {
                int pagerHeight = pager.getHeight();
                // Sizes follow a 1564 x 2780 card: a pager height of 1390 gives width 782, QR
                // width 225 and margin 117 after integer division.
                int width = pagerHeight * 1564 / 2780;//ViewPager的宽度
                QrCodeWidth = pagerHeight * 450 / 2780;//二维码宽度
                QrCodeMargin = pagerHeight * 235 / 2780;//二维码内间距
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) pager.getLayoutParams();
                // Centres the narrowed pager: a 1080-pixel screen with a 782-pixel card leaves 149
                // pixels on each side.
                int sideMargin = (PoplarUtil.getScreenWidth(mContext) - width) / 2;
                params.leftMargin = sideMargin;
                params.rightMargin = sideMargin;
                pager.setLayoutParams(params);
                // Stops the pager from clipping its children, so pages are not cut off at their
                // own bounds.
                pager.setClipChildren(false);
                pager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
                // Keeps up to 15 pages on each side alive, so cards are not rebuilt while swiping.
                pager.setOffscreenPageLimit(15);
                pager.setPageMargin(15);
                // true reverses the drawing order of pages while the transformer scales them.
                pager.setPageTransformer(true, new ZoomOutPageTransformer());
            }
        });
    }

    @Override
    protected void findView() {
        txtTitle = findViewById(R.id.txtTitle);
        txtTitle.setText("呼朋唤友");
        btnShare = findViewById(R.id.btnShare);
    }

    @Override
    protected void setListener() {
        findViewById(R.id.imageClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //申请权限
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int permissionCheck = ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(mContext, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_FILE_PERMISSION);
                        return;
                    }
                }
                // Subscribers to INVITE receive the visible page index to decide which card to
                // share.
                EventBus.getDefault().post(new EventBusModel(EventBusConfig.INVITE, pager.getCurrentItem()));
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the storage request code leads to the event being posted after the permission is
        // granted.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == REQUEST_FILE_PERMISSION) {
                EventBus.getDefault().post(new EventBusModel(EventBusConfig.INVITE, pager.getCurrentItem()));
            }
        }
    }

    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // One page per share background image; with an empty list the pager has no pages.
            return MyApplication.getInstance().getSysInitInfo().getShareBgImageItems().size();
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets its index plus the QR sizes computed in the posted runnable.
            return InviteFragment.getInstance(position, QrCodeWidth, QrCodeMargin);
        }
    }

    @Override
    protected void getExras() {

    }

    @Override
    protected void initPresenter() {

    }

    /**
     * Opens the OnekeyShare panel for the given platform with a local image file and shows a toast
     * for success, failure or cancel.
     */
    private void showShare(String platform, String imagePath) {
        OnekeyShare oks = new OnekeyShare();
        oks.setImagePath(imagePath);
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                ToastUtil.showShortToast(mContext, "分享成功");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                ToastUtil.showShortToast(mContext, "分享失败");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                ToastUtil.showShortToast(mContext, "分享取消");
            }
        });
        oks.setPlatform(platform);
        oks.show(mContext);
    }

    @Override
    protected void onDestroy() {
        // Removes the /sdcard/miooo path on exit if it exists, before the base class teardown.
        File file = new File("/sdcard/miooo");
        if (file.exists()) {
            FileUtil.deleteFile(file);
        }
        super.onDestroy();
    }
}
