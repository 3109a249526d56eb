/*
 * Stand-in for the hm_FrameWork image loader (com.hemaapp.hm_FrameWork.image.ImageWorker),
 * written from the app's callers: loads an http(s) URL or a local file path into an ImageView,
 * plain, as a circle or with round corners. The loading itself is done by Glide 3.7.0.
 */
package com.hemaapp.hm_FrameWork.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

public class ImageWorker {
	private Context context;

	public ImageWorker(Context context) {
		this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
	}

	/** 加载网络图片或本地图片 */
	public void loadImageBitmapFromPath(String path, ImageView imageView) {
		request(path, 0).into(imageView);
	}

	/** 加载网络图片，placeholder 小于等于 0 时不显示占位图 */
	public void loadImageBitmapFromUrl(String url, int placeholder, ImageView imageView) {
		request(url, placeholder).into(imageView);
	}

	/** 加载为圆形 */
	public void loadImageCircleBitmapFromPath(String path, ImageView imageView) {
		request(path, 0).bitmapTransform(new CenterCrop(context), new CircleTransformation(context)).into(imageView);
	}

	/** 加载为圆形 */
	public void loadImageCircleBitmapFromUrl(String url, int placeholder, ImageView imageView) {
		request(url, placeholder).bitmapTransform(new CenterCrop(context), new CircleTransformation(context)).into(imageView);
	}

	/** 加载为圆角，radius 单位 px */
	public void loadImageRoundBitmapFromUrl(String url, int placeholder, ImageView imageView, int radius) {
		request(url, placeholder).bitmapTransform(new CenterCrop(context), new RoundTransformation(context, radius)).into(imageView);
	}

	private DrawableRequestBuilder<String> request(String path, int placeholder) {
		DrawableRequestBuilder<String> builder = Glide.with(context).load(path).dontAnimate();
		if (placeholder > 0)
			builder = builder.placeholder(placeholder).error(placeholder);
		return builder;
	}

	private static Bitmap clip(BitmapPool pool, Bitmap source, float radius, boolean circle) {
		int width = source.getWidth();
		int height = source.getHeight();
		int size = Math.min(width, height);
		int outWidth = circle ? size : width;
		int outHeight = circle ? size : height;
		Bitmap result = pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888);
		if (result == null)
			result = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		if (circle) {
			android.graphics.Matrix matrix = new android.graphics.Matrix();
			matrix.setTranslate(-(width - size) / 2f, -(height - size) / 2f);
			shader.setLocalMatrix(matrix);
		}
		paint.setShader(shader);
		if (circle)
			canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		else
			canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
		return result;
	}

	private static class CircleTransformation extends BitmapTransformation {
		CircleTransformation(Context context) {
			super(context);
		}

		@Override
		protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
			return clip(pool, toTransform, 0, true);
		}

		@Override
		public String getId() {
			return "ImageWorker.circle";
		}
	}

	private static class RoundTransformation extends BitmapTransformation {
		private final int radius;

		RoundTransformation(Context context, int radius) {
			super(context);
			this.radius = radius;
		}

		@Override
		protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
			return clip(pool, toTransform, radius, false);
		}

		@Override
		public String getId() {
			return "ImageWorker.round" + radius;
		}
	}
}
