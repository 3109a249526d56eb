/*
 * Shows the day's flash-sale slots as scrollable tabs over a pager with one FlashSaleFragment per
 * slot. The slot labels and their start hours are kept in two parallel static arrays, and the
 * pager count follows their length. While building each tab it compares the current hour with the
 * slot hour, to label the slot as running or upcoming and to choose the page to open.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hemaapp.hm_FrameWork.util.StatusBarUtil;
import com.zenreria.app.MyActivity;
import com.zenreria.app.fragment.FlashSaleFragment;
import com.zenreria.app.view.ShapeIndicatorView;
import com.zenreria.miooo.R;

import java.util.Calendar;

public class FlashSaleActivity extends MyActivity {

    /**
     * times and timesInt must keep the same length and order, since index i in one is the same
     * slot in the other.
     */
    public static String[] times = {"10:00", "12:00", "14:00", "16:00", "18:00"};
    public static int[] timesInt = {10, 12, 14, 16, 18};

    private ShapeIndicatorView customIndicator;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    private ViewPagerAdapter adapter;
    private int target = 0;
    private View layoutTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        hideTitleBar();
        setContentView(R.layout.activity_flash_sale);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findView() {
        layoutTitle = findViewById(R.id.layoutTitle);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutTitle.getLayoutParams();
        // The title bar is hidden, so the custom title is pushed down by the status bar height.
        params.topMargin = StatusBarUtil.getStatusBarHeight(this);

        customIndicator = findViewById(R.id.customIndicator);

        tabLayout = findViewById(R.id.tabLayout);

        viewPager = findViewById(R.id.viewPager);

        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);

        // Tabs are created from the adapter first, then the indicator is bound to both the pager
        // and the tabs.
        tabLayout.setTabsFromPagerAdapter(viewPager.getAdapter());
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        customIndicator.setupWithViewPager(viewPager);
        customIndicator.setupWithTabLayout(tabLayout);

        // select the latest time slot that has already started
        int count = adapter.getCount();
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        for (int i = 0; i < count; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            View customView = View.inflate(this, R.layout.itemm_flash_sale_time, null);
            TextView txtTime = customView.findViewById(R.id.txtTime);
            TextView txtStatus = customView.findViewById(R.id.txtStatus);
            txtTime.setText(times[i]);
            // The first tab is selected while the tabs are built; the slot chosen below is applied
            // later through the pager.
            if (i == 0) {
                tab.select();
            }

            tab.setCustomView(customView);

            // Each slot whose hour has been reached overwrites target, so target ends at the last
            // one. At 15:00 the slots at 10, 12 and 14 pass and target is 2; before 10:00 none
            // pass and target stays 0.
            if (hour >= timesInt[i]) {
                target = i;
                txtStatus.setText("抢购中");
            } else {
                txtStatus.setText("即將开始");
            }

        }

        // Posted so the page switch happens after the tabs and indicator are set up.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                viewPager.setCurrentItem(target);
            }
        });

    }

    @Override
    protected void setListener() {
        findViewById(R.id.imageClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void getExras() {

    }

    @Override
    protected void initPresenter() {

    }

    private class ViewPagerAdapter extends FragmentPagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page receives its slot's label and start hour.
            return FlashSaleFragment.getInstance(times[position], timesInt[position]);
        }

        @Override
        public int getCount() {
            return times.length;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // The titles are just the index; the tabs show the custom views set in findView
            // instead.
            return "" + position;
        }
    }
}
