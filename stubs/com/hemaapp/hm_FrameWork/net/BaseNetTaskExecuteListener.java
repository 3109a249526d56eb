/*
 * Stand-in for the hm_FrameWork task listener (com.hemaapp.hm_FrameWork.net.BaseNetTaskExecuteListener),
 * written from the app's callers: BasePresenter installs one on its worker; all methods run on the main thread.
 */
package com.hemaapp.hm_FrameWork.net;

import android.content.Context;

import com.hemaapp.hm_FrameWork.result.BaseResult;

public abstract class BaseNetTaskExecuteListener {
	protected Context mContext;

	public BaseNetTaskExecuteListener(Context mContext) {
		this.mContext = mContext;
	}

	/** 任务开始（发送之前） */
	public abstract void onPreExecute(BaseNetWorker netWorker, BaseNetTask netTask);

	/** 任务结束（每种结果都会先调用） */
	public abstract void onPostExecute(BaseNetWorker netWorker, BaseNetTask netTask);

	/** 服务器返回成功 */
	public abstract void onServerSuccess(BaseNetWorker netWorker, BaseNetTask netTask, BaseResult result);

	/** 服务器返回失败 */
	public abstract void onServerFailed(BaseNetWorker netWorker, BaseNetTask netTask, BaseResult result);

	/** 网络或解析失败，failedType 见 BaseNetWorker.FAILED_* */
	public abstract void onExecuteFailed(BaseNetWorker netWorker, BaseNetTask netTask, int failedType);
}
