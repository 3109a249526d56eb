/*
 * Hosts the two community tabs in a ViewPager tied to a TabLayout: tab 0 shows
 * CommunitySelectFragment and tab 1 shows CommunityFragment. The child fragment manager backs the
 * pager, so the tab pages live inside this fragment. No presenter or listeners are needed.
 */
package com.zenreria.app.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zenreria.app.MyFragment;
import com.zenreria.miooo.R;

public class CommunityOutFragment extends MyFragment {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private ViewPagerAdapter adapter;
    private View statusBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_out_community);
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void findView() {
        viewPager=(ViewPager) findViewById(R.id.viewPager);
        tabLayout=(TabLayout) findViewById(R.id.tabLayout);
        statusBar=findViewById(R.id.statusBar);

        // getChildFragmentManager keeps the tab pages nested under this fragment rather than under
        // the activity.
        adapter=new ViewPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);

        setTitleBarViewHeight(statusBar);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initPresenter() {

    }

    private class ViewPagerAdapter extends FragmentPagerAdapter{

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Any position other than 0 gets a CommunityFragment; getCount limits positions to 0
            // and 1, and the pager adapter calls this only when it has no fragment for that
            // position yet.
            if(position==0){
                return CommunitySelectFragment.getInstance();
            }
            return CommunityFragment.getInstance();
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return position==0?"优选":"素材";
        }
    }
}
