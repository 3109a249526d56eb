/*
 * Paints a bar under the tabs and keeps the TabLayout and ViewPager in step. position and offset
 * are the shared state. Page scrolling writes them continuously, and tab selection resets them and
 * moves the pager. onDraw turns them into a rect by interpolating between the current tab's bounds
 * and the next tab's. Both setup methods are needed for the two-way link.
 */
package com.zenreria.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.zenreria.miooo.R;

/**
 * TabLayout下方的指示条: 跟着ViewPager滑动, 停在选中的tab下面; 选中tab翻到对应页, 翻页选中对应tab.
 */
public class ShapeIndicatorView extends View implements ViewPager.OnPageChangeListener {
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private int position;
    private float offset;

    public ShapeIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(getResources().getColor(R.color.red));
    }

    public void setupWithViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
    }

    public void setupWithTabLayout(TabLayout tabLayout) {
        this.tabLayout = tabLayout;
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                position = tab.getPosition();
                // Resetting offset puts the bar directly under the chosen tab until the pager
                // starts reporting scroll.
                offset = 0;
                invalidate();
                if (viewPager != null) {
                    // During the page animation, onPageScrolled keeps updating position and
                    // offset.
                    viewPager.setCurrentItem(position);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        this.offset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        TabLayout.Tab tab = tabLayout == null ? null : tabLayout.getTabAt(position);
        // Selecting only an unselected tab avoids a redundant select call back into the tab
        // listener.
        if (tab != null && !tab.isSelected()) {
            tab.select();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (tabLayout == null || tabLayout.getChildCount() == 0) {
            return;
        }
        // Takes the tab views from TabLayout's first child, which the cast requires to be a
        // ViewGroup listing the tabs in order.
        ViewGroup strip = (ViewGroup) tabLayout.getChildAt(0);
        View tab = strip.getChildAt(position);
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = strip.getChildAt(position + 1);
        if (next != null && offset > 0) {
            // Example: current tab spanning 0–100, next tab 100–220, offset 0.5 give left 50 and
            // right 160.
            left += (next.getLeft() - left) * offset;
            right += (next.getRight() - right) * offset;
        }
        // Tab bounds are in the scrolled strip's coordinates, while this view does not scroll, so
        // scrollX is subtracted.
        int scroll = tabLayout.getScrollX();
        canvas.drawRect(left - scroll, 0, right - scroll, getHeight(), paint);
    }
}
