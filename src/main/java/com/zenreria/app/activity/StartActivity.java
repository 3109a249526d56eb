/*
 * Shows the start screen and, one second after creation, hands control to StartPresenter, which
 * reports back through loginSuccess or loginFailed. Each callback ends this activity and opens
 * either MainActivity or, on first run, WelcomeActivity.
 */
package com.zenreria.app.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.webkit.WebView;
import android.widget.ImageView;

import com.hemaapp.hm_FrameWork.util.SharedPreferencesUtil;
import com.zenreria.app.MyActivity;
import com.zenreria.app.presenter.StartPresenter;
import com.zenreria.miooo.R;

/**
 * 启动页
 */
public class StartActivity extends MyActivity<StartPresenter> implements
		StartPresenter.StartInterface {

	/**
	 * Used both as the install permission request code and the install activity request code;
	 * either callback below ends in mPresenter.install().
	 */
	public static final int REQUEST_CODE_APP_INSTALL = 100;

	@Override
	protected void findView() {
	}

	@Override
	protected void getExras() {
	}

	@Override
	protected void setListener() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		hideTitle();
		setContentView(R.layout.activity_start);
		super.onCreate(savedInstanceState);

		// Presenter init runs 1000 ms after onCreate on this thread's looper, so the start image
		// stays up for at least one second; not once the user has left with back.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (!isFinishing())
					mPresenter.init();
			}
		}, 1000);

		WebView webView = findViewById(R.id.webView);
		webView.loadUrl("https://www.baidu.com/");

		ImageView imageStart = findViewById(R.id.imageStart);

		// Looks the start image up by name at runtime rather than through a compile-time R
		// reference.
		int startBgResId = getResources().getIdentifier("image_start_yyb", "mipmap", getPackageName());
		imageStart.setImageResource(startBgResId);

		checkClipboard = false;
	}

	@Override
	protected void initPresenter() {
		// This activity is passed for all three constructor arguments, so it also serves as the
		// StartInterface callback.
		mPresenter = new StartPresenter(this, this, this);
	}

	@Override
	public void loginSuccess() {
		Intent intent = new Intent(mContext, MainActivity.class);
		startActivity(intent);
		// finish removes the start screen, so back from MainActivity does not return here.
		finish();
	}

	@Override
	public void loginFailed() {
		// No stored FirstLoadFlag is treated as first run, which routes to the welcome pages
		// instead of the main screen.
		if (isNull(SharedPreferencesUtil.get(mContext, "FirstLoadFlag"))) {
			startActivity(new Intent(mContext, WelcomeActivity.class));
			finish();
		} else {
			Intent intent = new Intent(mContext, MainActivity.class);
			startActivity(intent);
			finish();
			// A failed login overwrites the stored password with an empty string.
			SharedPreferencesUtil.save(mContext, "password", "");
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only the first grant result is checked, and an empty result array does nothing.
		if (requestCode == REQUEST_CODE_APP_INSTALL && grantResults.length > 0
				&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			mPresenter.install();
			return;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Other result codes are ignored, so install is retried only on RESULT_OK.
		if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_APP_INSTALL) {
			mPresenter.install();
		}
	}
}
