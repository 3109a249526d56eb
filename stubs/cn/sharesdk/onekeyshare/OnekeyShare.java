/*
 * Stand-in for ShareSDK's one-key share (cn.sharesdk.onekeyshare.OnekeyShare). WeChat can't be
 * had here, so show() shares nowhere: it checks what the app set and calls the callback back on
 * the main thread, onComplete when a known platform (Wechat, WechatMoments) and an existing image
 * file were given, onError otherwise.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class OnekeyShare {

	private String imagePath;
	private String platform;
	private PlatformActionListener callback;

	public OnekeyShare() {
	}

	/** 分享图片的本地路径 */
	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public void setCallback(PlatformActionListener callback) {
		this.callback = callback;
	}

	/** 直接分享到该平台（平台的 NAME） */
	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void show(Context context) {
		final PlatformActionListener listener = callback;
		if (listener == null)
			return;
		final Platform target;
		if (Wechat.NAME.equals(platform))
			target = new Wechat();
		else if (WechatMoments.NAME.equals(platform))
			target = new WechatMoments();
		else
			target = null;
		final boolean hasImage = imagePath != null && imagePath.length() > 0 && new File(imagePath).isFile();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (target == null)
					listener.onError(null, Platform.ACTION_SHARE, new Throwable("未指定分享平台: " + platform));
				else if (!hasImage)
					listener.onError(target, Platform.ACTION_SHARE, new Throwable("没有可分享的内容: " + imagePath));
				else
					listener.onComplete(target, Platform.ACTION_SHARE, new HashMap<String, Object>());
			}
		});
	}
}
