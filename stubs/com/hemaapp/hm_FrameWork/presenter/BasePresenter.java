/*
 * Stand-in for the hm_FrameWork presenter base (com.hemaapp.hm_FrameWork.presenter.BasePresenter),
 * written from the app's callers (MyPresenter and the presenters under it). The worker is made once by
 * initNetWorker(); its results come back on the main thread: callBeforeDataBack when a task starts,
 * then callAfterDataBack, then one of callBackForServerSuccess / callBackForServerFailed /
 * callBackForGetDataFailed.
 */
package com.hemaapp.hm_FrameWork.presenter;

import android.content.Context;
import android.util.Log;

import com.hemaapp.hm_FrameWork.net.BaseNetTask;
import com.hemaapp.hm_FrameWork.net.BaseNetTaskExecuteListener;
import com.hemaapp.hm_FrameWork.net.BaseNetWorker;
import com.hemaapp.hm_FrameWork.result.BaseResult;

public abstract class BasePresenter {
	protected Context mContext;
	protected BaseView mBaseView;
	private BaseNetWorker netWorker;

	public BasePresenter(Context context, BaseView baseView) {
		this.mContext = context;
		this.mBaseView = baseView;
	}

	/** 创建网络请求工具，只调用一次 */
	public abstract BaseNetWorker initNetWorker();

	/** 网络请求工具（第一次调用时创建） */
	public BaseNetWorker getNetWorker() {
		if (netWorker == null) {
			netWorker = initNetWorker();
			netWorker.setOnTaskExecuteListener(new PresenterTaskExecuteListener(mContext));
		}
		return netWorker;
	}

	/** 自动登录失败 */
	public abstract boolean onAutoLoginFailedPresenter(BaseNetWorker netWorker, BaseNetTask netTask, int errorType, BaseResult model);

	/** 服务器返回成功 */
	public abstract void callBackForServerSuccess(BaseNetTask netTask, BaseResult baseResult);

	/** 服务器返回失败 */
	public abstract void callBackForServerFailed(BaseNetTask netTask, BaseResult baseResult);

	/** 网络或数据解析失败 */
	public abstract void callBackForGetDataFailed(BaseNetTask netTask, int failedType);

	/** 请求开始 */
	public abstract void callBeforeDataBack(BaseNetTask netTask);

	/** 请求结束 */
	public abstract void callAfterDataBack(BaseNetTask netTask);

	public void showTextDialog(String text) {
		if (mBaseView != null)
			mBaseView.showTextDialog(text);
	}

	public void showProgressDialog(String text) {
		if (mBaseView != null)
			mBaseView.showProgressDialog(text);
	}

	public void showProgressDialog(int textId) {
		if (mBaseView != null)
			mBaseView.showProgressDialog(textId);
	}

	public void cancelProgressDialog() {
		if (mBaseView != null)
			mBaseView.cancelProgressDialog();
	}

	protected boolean isNull(String str) {
		return str == null || str.trim().length() == 0;
	}

	protected void log_i(String msg) {
		Log.i(getClass().getSimpleName(), msg == null ? "null" : msg);
	}

	private class PresenterTaskExecuteListener extends BaseNetTaskExecuteListener {
		PresenterTaskExecuteListener(Context mContext) {
			super(mContext);
		}

		@Override
		public void onPreExecute(BaseNetWorker netWorker, BaseNetTask netTask) {
			callBeforeDataBack(netTask);
		}

		@Override
		public void onPostExecute(BaseNetWorker netWorker, BaseNetTask netTask) {
			callAfterDataBack(netTask);
		}

		@Override
		public void onServerSuccess(BaseNetWorker netWorker, BaseNetTask netTask, BaseResult result) {
			callBackForServerSuccess(netTask, result);
		}

		@Override
		public void onServerFailed(BaseNetWorker netWorker, BaseNetTask netTask, BaseResult result) {
			callBackForServerFailed(netTask, result);
		}

		@Override
		public void onExecuteFailed(BaseNetWorker netWorker, BaseNetTask netTask, int failedType) {
			callBackForGetDataFailed(netTask, failedType);
		}
	}
}
