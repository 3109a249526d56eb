/*
 * Stand-in for the hm_FrameWork activity base (com.hemaapp.hm_FrameWork.PoplarActivity),
 * written from the app's callers. Subclasses call setContentView before super.onCreate; onCreate then
 * runs getExras, initPresenter, findView and setListener in that order (CheckOrderActivity's findView
 * already uses mPresenter).
 */
package com.hemaapp.hm_FrameWork;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.hemaapp.PoplarActivityManager;
import com.hemaapp.hm_FrameWork.image.ImageWorker;
import com.hemaapp.hm_FrameWork.presenter.BaseView;
import com.hemaapp.hm_FrameWork.util.StatusBarUtil;

public abstract class PoplarActivity extends FragmentActivity implements BaseView {
	protected Activity mContext;
	protected Intent mIntent;
	protected ImageWorker imageWorker;
	private PoplarDialogs dialogs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		mIntent = getIntent();
		imageWorker = new ImageWorker(getApplicationContext());
		dialogs = new PoplarDialogs(this);
		PoplarActivityManager.add(this);
		getExras();
		initPresenter();
		findView();
		setListener();
	}

	@Override
	protected void onDestroy() {
		dialogs.dismissAll();
		PoplarActivityManager.remove(this);
		super.onDestroy();
	}

	/** 获取传参 */
	protected abstract void getExras();

	/** 初始化控件 */
	protected abstract void findView();

	/** 设置监听 */
	protected abstract void setListener();

	/** 创建 presenter */
	protected abstract void initPresenter();

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && onKeyBack())
			return true;
		return super.onKeyDown(keyCode, event);
	}

	/** 返回键；返回 true 表示已处理，false 交给默认处理（关闭页面） */
	protected boolean onKeyBack() {
		return false;
	}

	/** 去掉标题栏，内容延伸到透明状态栏下（在 setContentView 之前调用） */
	public void hideTitle() {
		noTitleTranslucentStatus();
	}

	/** 去掉标题栏，内容延伸到透明状态栏下（在 setContentView 之前调用） */
	public void hideTitleBar() {
		noTitleTranslucentStatus();
	}

	private void noTitleTranslucentStatus() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (Build.VERSION.SDK_INT >= 19)
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	}

	/** 把 view 的高度设为状态栏高度 */
	protected void setTitleBarViewHeight(View view) {
		setStatusBarHeight(this, view);
	}

	static void setStatusBarHeight(Context context, View view) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		int height = StatusBarUtil.getStatusBarHeight(context);
		if (params == null) {
			view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
		} else {
			params.height = height;
			view.setLayoutParams(params);
		}
	}

	/** 隐藏软键盘 */
	protected void hideSoftInput() {
		View view = getCurrentFocus();
		if (view == null)
			view = getWindow().getDecorView();
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null)
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	protected boolean isNull(String str) {
		return str == null || str.trim().length() == 0;
	}

	protected void log_i(String msg) {
		Log.i(getClass().getSimpleName(), msg == null ? "null" : msg);
	}

	protected void log_e(String msg) {
		Log.e(getClass().getSimpleName(), msg == null ? "null" : msg);
	}

	@Override
	public void showTextDialog(String text) {
		dialogs.showTextDialog(text);
	}

	@Override
	public void showProgressDialog(String text) {
		dialogs.showProgressDialog(text);
	}

	@Override
	public void showProgressDialog(int textId) {
		dialogs.showProgressDialog(getString(textId));
	}

	@Override
	public void cancelProgressDialog() {
		dialogs.cancelProgressDialog();
	}

	@Override
	public void showSuccess(String text) {
		dialogs.showSuccess(text);
	}
}
