/*
 * Stand-in for the hm_FrameWork countdown (com.hemaapp.hm_FrameWork.util.MyCountDownTimer),
 * written from the app's callers: the "send code" view is disabled and shows the seconds left,
 * then gets back its text and is enabled again.
 */
package com.hemaapp.hm_FrameWork.util;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

public class MyCountDownTimer extends CountDownTimer {
	private TextView sendView;
	private TextView secondView;
	private View secondLayout;
	private View hideView;
	private CharSequence secondText;

	/**
	 * @param sendView     倒计时期间不可点击
	 * @param secondView   显示剩余秒数，结束后恢复原文字
	 * @param secondLayout 倒计时期间显示
	 * @param hideView     倒计时期间隐藏，可为 null
	 */
	public MyCountDownTimer(long millisInFuture, long countDownInterval, TextView sendView,
			TextView secondView, View secondLayout, View hideView) {
		super(millisInFuture, countDownInterval);
		this.sendView = sendView;
		this.secondView = secondView;
		this.secondLayout = secondLayout;
		this.hideView = hideView;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		if (secondText == null && secondView != null)
			secondText = secondView.getText();
		if (sendView != null)
			sendView.setEnabled(false);
		if (secondLayout != null)
			secondLayout.setVisibility(View.VISIBLE);
		if (hideView != null)
			hideView.setVisibility(View.GONE);
		if (secondView != null)
			secondView.setText((millisUntilFinished / 1000) + "秒后重发");
	}

	@Override
	public void onFinish() {
		if (secondView != null && secondText != null)
			secondView.setText(secondText);
		if (hideView != null)
			hideView.setVisibility(View.VISIBLE);
		if (sendView != null)
			sendView.setEnabled(true);
	}
}
