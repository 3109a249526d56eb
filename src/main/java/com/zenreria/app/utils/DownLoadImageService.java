/*
 * Fetches an image URL, decodes it to a Bitmap, saves it with MyUtil.saveBitmap and reports the
 * outcome on the main thread. Success is reported only when decoding gave a bitmap and the saved
 * file exists. A network error, an undecodable stream or a failed save all lead to
 * onDownLoadFailed. run blocks on network I/O, so it has to execute on a worker thread.
 */
package com.zenreria.app.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.zenreria.app.MyUtil;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

/**
 * 下载图片并保存到手机(/sdcard/miooo), 结果在主线程回调.
 */
public class DownLoadImageService implements Runnable {
    private Context context;
    private String url;
    private ImageDownLoadCallBack callBack;

    public interface ImageDownLoadCallBack {
        void onDownLoadSuccess(Bitmap bitmap);

        void onDownLoadFailed();
    }

    public DownLoadImageService(Context context, String url, ImageDownLoadCallBack callBack) {
        this.context = context;
        this.url = url;
        this.callBack = callBack;
    }

    @Override
    public void run() {
        Bitmap bitmap = null;
        try {
            InputStream in = new URL(url).openStream();
            // decodeStream returns null for data it cannot decode, which then skips saving.
            bitmap = BitmapFactory.decodeStream(in);
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        File file = bitmap == null ? null : MyUtil.saveBitmap(bitmap);
        final Bitmap result = file != null && file.exists() ? bitmap : null;
        // Posting to the main looper lets callbacks touch views; result is final so the Runnable
        // can capture it.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (result != null) {
                    callBack.onDownLoadSuccess(result);
                } else {
                    callBack.onDownLoadFailed();
                }
            }
        });
    }
}
