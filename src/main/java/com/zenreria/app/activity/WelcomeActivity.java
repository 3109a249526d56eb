/*
 * First-run screen that pages through three welcome images from assets and asks for a set of
 * runtime permissions once created. The asset names come from BuildConfig.WELCOME_IMAGES. The
 * adapter decodes them into drawables up front and hands the whole array to each FirstloadFragment
 * along with its page index.
 */
package com.zenreria.app.activity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;

import com.zenreria.app.MyActivity;
import com.zenreria.app.fragment.FirstloadFragment;
import com.zenreria.miooo.BuildConfig;
import com.zenreria.miooo.R;

import java.io.IOException;

public class WelcomeActivity extends MyActivity {

    private ViewPager viewPager;
    private ImageWelcomePagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        hideTitleBar();
        setContentView(R.layout.activity_welcome);
        super.onCreate(savedInstanceState);

        viewPager = findViewById(R.id.viewPager);
        // Only the first three names are read, so the array must hold at least three.
        String[] welcomeImages = BuildConfig.WELCOME_IMAGES;
        adapter = new ImageWelcomePagerAdapter(getSupportFragmentManager(), welcomeImages, this);
        viewPager.setAdapter(adapter);
        checkClipboard = false;
        requestPermission();
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void findView() {

    }

    @Override
    protected void getExras() {

    }

    @Override
    protected void setListener() {

    }

    private void requestPermission() {
        // Below API 23 these permissions are granted at install, so nothing is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // If any one of the seven is missing, all seven are requested together with request
            // code 1.
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED
                    ) {
                ActivityCompat.requestPermissions(mContext,
                        new String[]{
                                Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_PHONE_STATE,
                                Manifest.permission.READ_CONTACTS,
                                Manifest.permission.WRITE_CONTACTS},
                        1);
            }

        }
    }

    private class ImageWelcomePagerAdapter extends FragmentPagerAdapter {
        /**
         * Fixed at three entries, which getCount reports regardless of how many names were passed.
         */
        private BitmapDrawable[] imgs = new BitmapDrawable[3];

        public ImageWelcomePagerAdapter(FragmentManager fm, String[] imgs,
                                        Context contetx) {
            super(fm);
            // An IOException on any asset stops loading there, leaving that slot and later ones
            // null while the pager still shows three pages.
            try {

                this.imgs[0] = new BitmapDrawable(contetx.getAssets().open(imgs[0]));
                this.imgs[1] = new BitmapDrawable(contetx.getAssets().open(imgs[1]));
                this.imgs[2] = new BitmapDrawable(contetx.getAssets().open(imgs[2]));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        @Override
        public Fragment getItem(int index) {
            // Each page gets the full drawable array plus its index rather than a single image.
            return FirstloadFragment.getInstance(index, imgs);
        }

        @Override
        public int getCount() {
            return imgs.length;
        }
    }
}
