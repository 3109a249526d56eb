/*
 * Stand-in for the hm_FrameWork photo pager (com.hemaapp.hm_FrameWork.view.photoview.HackyViewPager),
 * written from the app's callers: a ViewPager that ignores the touch errors a zooming child can cause.
 */
package com.hemaapp.hm_FrameWork.view.photoview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class HackyViewPager extends ViewPager {

	public HackyViewPager(Context context) {
		super(context);
	}

	public HackyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			// 多点触控缩放时 ViewPager 可能取不到 pointer
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		try {
			return super.onTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			return false;
		}
	}
}
