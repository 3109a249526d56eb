/*
 * Part of the hm_FrameWork stand-in (no class of the framework): the text, progress and success
 * messages that PoplarActivity and PoplarFragment show for BaseView.
 */
package com.hemaapp.hm_FrameWork;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.widget.Toast;

class PoplarDialogs {
	private final Activity activity;
	private AlertDialog textDialog;
	private ProgressDialog progressDialog;

	PoplarDialogs(Activity activity) {
		this.activity = activity;
	}

	void showTextDialog(String text) {
		if (activity.isFinishing())
			return;
		if (textDialog == null) {
			textDialog = new AlertDialog.Builder(activity).setMessage(text)
					.setPositiveButton("确定", null).create();
		}
		textDialog.setMessage(text);
		textDialog.show();
	}

	void showProgressDialog(String text) {
		if (activity.isFinishing())
			return;
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(activity);
			progressDialog.setCancelable(false);
			progressDialog.setIndeterminate(true);
		}
		progressDialog.setMessage(text);
		progressDialog.show();
	}

	void cancelProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
	}

	void showSuccess(String text) {
		Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
	}

	void dismissAll() {
		cancelProgressDialog();
		if (textDialog != null && textDialog.isShowing())
			textDialog.dismiss();
	}
}
