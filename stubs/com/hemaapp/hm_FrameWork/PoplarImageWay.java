/*
 * Stand-in for the hm_FrameWork picture source (com.hemaapp.hm_FrameWork.PoplarImageWay),
 * written from the app's callers: takes a picture with the camera or picks one from the album
 * through the system's intents. A missing camera permission is asked for with the camera's
 * request code, so the activity can call camera() again when it is granted.
 */
package com.hemaapp.hm_FrameWork;

import java.io.File;
import java.io.IOException;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;

import com.hemaapp.hm_FrameWork.util.BaseUtil;
import com.hemaapp.hm_FrameWork.util.FileUtil;

public class PoplarImageWay {
	private Activity activity;
	private int albumRequestCode;
	private int cameraRequestCode;
	private String cameraImage;

	public PoplarImageWay(Activity activity, int albumRequestCode, int cameraRequestCode) {
		this.activity = activity;
		this.albumRequestCode = albumRequestCode;
		this.cameraRequestCode = cameraRequestCode;
	}

	/** 从相册选择，结果的 data.getData() 为图片 Uri */
	public void album() {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		activity.startActivityForResult(intent, albumRequestCode);
	}

	/** 拍照，照片路径由 getCameraImage() 取得 */
	public void camera() {
		if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(activity, new String[] { Manifest.permission.CAMERA }, cameraRequestCode);
			return;
		}
		File file = new File(FileUtil.getTempFileDir(activity) + BaseUtil.getFileName() + ".jpg");
		try {
			file.createNewFile();
		} catch (IOException e) {
			// 相机会自己创建文件
		}
		cameraImage = file.getAbsolutePath();
		Uri uri;
		if (Build.VERSION.SDK_INT >= 24)
			uri = FileProvider.getUriForFile(activity, activity.getApplicationInfo().packageName + ".fileprovider", file);
		else
			uri = Uri.fromFile(file);
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		activity.startActivityForResult(intent, cameraRequestCode);
	}

	/** 最近一次拍照的文件路径 */
	public String getCameraImage() {
		return cameraImage;
	}
}
