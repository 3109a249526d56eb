/*
 * Stand-in for the view library's pull-to-refresh layout (com.luna.viewframework.RefreshLoadmoreLayout),
 * written from the app's callers. It wraps one scrollable child (ListView, GridView, RecyclerView,
 * ScrollView...): pulling down at the top starts a refresh, pulling up at the end (or scrolling to
 * the end) starts loading more while loadmoreable; refreshSuccess/refreshFailed and
 * loadmoreSuccess/loadmoreFailed end that state.
 */
package com.luna.viewframework;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

public class RefreshLoadmoreLayout extends FrameLayout {
	private static final int IDLE = 0;
	private static final int REFRESHING = 1;
	private static final int LOADINGMORE = 2;
	private static final int DRAG_NONE = 0;
	private static final int DRAG_DOWN = 1;
	private static final int DRAG_UP = 2;
	private static final long RESULT_SHOW_TIME = 400;

	/** 开始刷新、开始加载更多的回调 */
	public interface OnStartListener {
		void onStartRefresh(RefreshLoadmoreLayout layout);

		void onStartLoadmore(RefreshLoadmoreLayout layout);
	}

	private OnStartListener onStartListener;
	private boolean loadmoreable = false;
	private int state = IDLE;
	private int drag = DRAG_NONE;
	private float downY;
	private float offset;
	private final int touchSlop;
	private final int indicatorHeight;
	private TextView header;
	private TextView footer;

	private final ViewTreeObserver.OnScrollChangedListener scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
		@Override
		public void onScrollChanged() {
			View content = getContent();
			// 列表滚动到底部时自动加载更多
			if (content != null && state == IDLE && drag == DRAG_NONE && loadmoreable
					&& content.canScrollVertically(-1) && !content.canScrollVertically(1))
				startLoadmore();
		}
	};

	private final Runnable resetRunnable = new Runnable() {
		@Override
		public void run() {
			moveContent(0);
		}
	};

	public RefreshLoadmoreLayout(Context context) {
		this(context, null);
	}

	public RefreshLoadmoreLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RefreshLoadmoreLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
				getResources().getDisplayMetrics());
		header = indicator(Gravity.TOP);
		footer = indicator(Gravity.BOTTOM);
	}

	private TextView indicator(int gravity) {
		TextView view = new TextView(getContext());
		view.setGravity(Gravity.CENTER);
		view.setTextColor(Color.GRAY);
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		view.setVisibility(View.INVISIBLE);
		addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, indicatorHeight, gravity));
		return view;
	}

	public void setOnStartListener(OnStartListener onStartListener) {
		this.onStartListener = onStartListener;
	}

	/** 是否可以加载更多 */
	public void setLoadmoreable(boolean loadmoreable) {
		this.loadmoreable = loadmoreable;
	}

	public void refreshSuccess() {
		finish(REFRESHING, header, "刷新成功");
	}

	public void refreshFailed() {
		finish(REFRESHING, header, "刷新失败");
	}

	public void loadmoreSuccess() {
		finish(LOADINGMORE, footer, "加载成功");
	}

	public void loadmoreFailed() {
		finish(LOADINGMORE, footer, "加载失败");
	}

	private void finish(int which, TextView indicator, String text) {
		if (state != which)
			return;
		state = IDLE;
		indicator.setText(text);
		removeCallbacks(resetRunnable);
		postDelayed(resetRunnable, RESULT_SHOW_TIME);
	}

	/** 被包裹的内容（不是刷新提示的第一个子控件） */
	private View getContent() {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child != header && child != footer)
				return child;
		}
		return null;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		getViewTreeObserver().addOnScrollChangedListener(scrollListener);
	}

	@Override
	protected void onDetachedFromWindow() {
		getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
		removeCallbacks(resetRunnable);
		super.onDetachedFromWindow();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (state != IDLE || getContent() == null)
			return false;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			drag = DRAG_NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			return startDrag(ev.getY() - downY);
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (state != IDLE || getContent() == null)
			return super.onTouchEvent(ev);
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			drag = DRAG_NONE;
			return true;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - downY;
			if (drag == DRAG_NONE && !startDrag(dy))
				return true;
			float distance = dy / 2;
			if (drag == DRAG_DOWN) {
				distance = Math.max(0, Math.min(distance, indicatorHeight * 2));
				header.setText(distance >= indicatorHeight ? "松开刷新" : "下拉刷新");
			} else {
				distance = Math.min(0, Math.max(distance, -indicatorHeight * 2));
				footer.setText(-distance >= indicatorHeight ? "松开加载更多" : "上拉加载更多");
			}
			moveContent(distance);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			int dragged = drag;
			drag = DRAG_NONE;
			if (dragged == DRAG_DOWN && offset >= indicatorHeight)
				startRefresh();
			else if (dragged == DRAG_UP && -offset >= indicatorHeight)
				startLoadmore();
			else
				moveContent(0);
			return true;
		}
		return true;
	}

	private boolean startDrag(float dy) {
		View content = getContent();
		if (dy > touchSlop && !content.canScrollVertically(-1))
			drag = DRAG_DOWN;
		else if (dy < -touchSlop && loadmoreable && !content.canScrollVertically(1))
			drag = DRAG_UP;
		else
			return false;
		downY += dy > 0 ? touchSlop : -touchSlop;
		return true;
	}

	private void startRefresh() {
		state = REFRESHING;
		header.setText("正在刷新…");
		moveContent(indicatorHeight);
		if (onStartListener != null)
			onStartListener.onStartRefresh(this);
	}

	private void startLoadmore() {
		state = LOADINGMORE;
		footer.setText("正在加载…");
		moveContent(-indicatorHeight);
		if (onStartListener != null)
			onStartListener.onStartLoadmore(this);
	}

	private void moveContent(float distance) {
		offset = distance;
		View content = getContent();
		if (content != null)
			content.setTranslationY(distance);
		header.setVisibility(distance > 0 ? View.VISIBLE : View.INVISIBLE);
		footer.setVisibility(distance < 0 ? View.VISIBLE : View.INVISIBLE);
	}
}
