/*
 * Stand-in for the hm_FrameWork fragment base (com.hemaapp.hm_FrameWork.PoplarFragment),
 * written from the app's callers. Subclasses call setContentView before super.onCreate; onCreate then
 * runs findView, setListener and initPresenter, and onCreateView returns that content.
 */
package com.hemaapp.hm_FrameWork;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hemaapp.hm_FrameWork.image.ImageWorker;
import com.hemaapp.hm_FrameWork.presenter.BaseView;

public abstract class PoplarFragment extends Fragment implements BaseView {
	protected Activity activity;
	protected ImageWorker imageWorker;
	private View rootView;
	private PoplarDialogs dialogs;

	/** 设置布局（在 super.onCreate 之前调用） */
	public void setContentView(int layoutResID) {
		rootView = LayoutInflater.from(getActivity()).inflate(layoutResID, null, false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getActivity();
		imageWorker = new ImageWorker(activity.getApplicationContext());
		dialogs = new PoplarDialogs(activity);
		findView();
		setListener();
		initPresenter();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (rootView != null && rootView.getParent() instanceof ViewGroup)
			((ViewGroup) rootView.getParent()).removeView(rootView);
		return rootView;
	}

	@Override
	public void onDestroy() {
		if (dialogs != null)
			dialogs.dismissAll();
		super.onDestroy();
	}

	/** 初始化控件 */
	protected abstract void findView();

	/** 设置监听 */
	protected abstract void setListener();

	/** 创建 presenter */
	protected abstract void initPresenter();

	public View findViewById(int id) {
		return rootView == null ? null : rootView.findViewById(id);
	}

	/** 把 view 的高度设为状态栏高度 */
	protected void setTitleBarViewHeight(View view) {
		PoplarActivity.setStatusBarHeight(activity, view);
	}

	protected boolean isNull(String str) {
		return str == null || str.trim().length() == 0;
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
		dialogs.showProgressDialog(activity.getString(textId));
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
