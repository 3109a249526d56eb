/*
 * Stand-in for the hm_FrameWork view contract (com.hemaapp.hm_FrameWork.presenter.BaseView),
 * written from the app's callers: PoplarActivity and PoplarFragment implement it, presenters show
 * their dialogs and messages through it.
 */
package com.hemaapp.hm_FrameWork.presenter;

public interface BaseView {
	/** 提示对话框 */
	void showTextDialog(String text);

	/** 进度对话框 */
	void showProgressDialog(String text);

	/** 进度对话框 */
	void showProgressDialog(int textId);

	/** 关闭进度对话框 */
	void cancelProgressDialog();

	/** 操作成功的提示 */
	void showSuccess(String text);
}
