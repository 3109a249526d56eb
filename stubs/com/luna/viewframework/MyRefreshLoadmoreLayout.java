/*
 * Stand-in for the view library's layout used in the app's XML (com.luna.viewframework.MyRefreshLoadmoreLayout),
 * written from the app's callers: the RefreshLoadmoreLayout the screens put around their lists.
 */
package com.luna.viewframework;

import android.content.Context;
import android.util.AttributeSet;

public class MyRefreshLoadmoreLayout extends RefreshLoadmoreLayout {

	public MyRefreshLoadmoreLayout(Context context) {
		super(context);
	}

	public MyRefreshLoadmoreLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyRefreshLoadmoreLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
}
