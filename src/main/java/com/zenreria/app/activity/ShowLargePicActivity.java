/*
 * Full-screen pager over the image list passed as the "images" extra. It opens at the "position"
 * extra and shows a "current/total" counter. findView reads images and position, so getExras must
 * have filled them first; a null images list would fail at images.size(). The page listener
 * updates the counter on every swipe, and toogleInfo closes the viewer.
 */
package com.zenreria.app.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.hemaapp.hm_FrameWork.PoplarActivity;
import com.hemaapp.hm_FrameWork.view.photoview.HackyViewPager;
import com.zenreria.app.adapter.PhotoPagerAdapter;
import com.zenreria.miooo.R;

import java.util.ArrayList;

public class ShowLargePicActivity extends PoplarActivity {

    private TextView title, orderby,content;
    private HackyViewPager viewPager;
    private PhotoPagerAdapter adapter;
    private int position;
    private ArrayList<String> images;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        hideTitleBar();
        setContentView(R.layout.activity_showlargepic);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findView() {
        viewPager = findViewById(R.id.viewPager);
        adapter = new PhotoPagerAdapter(this,images);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(position);
        orderby= findViewById(R.id.orderby);
        // The counter is 1-based: position 2 of a 5-image list shows "3/5".
        orderby.setText((position+1)+"/"+images.size());


    }


    @Override
    protected void getExras() {
        // Opens at the first image when no position is given.
        position=mIntent.getIntExtra("position",0);
        images= (ArrayList<String>) mIntent.getSerializableExtra("images");
    }


    @Override
    protected void setListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                orderby.setText((position+1)+"/"+images.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void toogleInfo(){
        finish();
    }

    @Override
    protected void initPresenter() {

    }
}
