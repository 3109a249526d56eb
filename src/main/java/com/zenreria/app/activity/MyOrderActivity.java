/*
 * Shows the user's orders in four swipeable tabs (全部, 待结算, 已结算, 已失效), each page a MyOrderFragment
 * created for its tab index. The tab strip is bound to the ViewPager so swiping and tapping stay
 * in step. The caller picks the starting tab through the "position" intent extra.
 */
package com.zenreria.app.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenreria.app.MyActivity;
import com.zenreria.app.fragment.MyOrderFragment;
import com.zenreria.miooo.R;

/**
 * @类名:我的订单
 */
public class MyOrderActivity extends MyActivity {
    private ImageView imageClose;//关闭
    private TextView txtTitle;//标题

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ViewPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_order);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void getExras() {

    }

    @Override
    protected void findView() {
        imageClose = findViewById(R.id.imageClose);
        txtTitle = findViewById(R.id.txtTitle);
        txtTitle.setText("我的订单");

        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // This is called after setupWithViewPager so the tab indicator follows the selected page;
        // a missing extra opens 全部.
        viewPager.setCurrentItem(mIntent.getIntExtra("position", 0));
    }

    @Override
    protected void setListener() {
        imageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
    }

    @Override
    protected void initPresenter() {

    }

    private class ViewPagerAdapter extends FragmentPagerAdapter {
        /**
         * The array length sets the page count, and each index is both the tab title's position
         * and the value passed to MyOrderFragment.getInstance.
         */
        private String[] titles = {"全部", "待结算", "已结算", "已失效"};

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when it holds no fragment for the position yet,
            // so each tab's fragment is created once from its index.
            return MyOrderFragment.getInstance(position);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            return titles.length;
        }
    }
}
