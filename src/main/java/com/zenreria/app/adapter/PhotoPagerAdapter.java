/*
 * Feeds a ViewPager in ShowLargePicActivity with one zoomable page per image path. instantiateItem
 * inflates a page, adds it to the container and returns the page view itself as the key. That is
 * why isViewFromObject compares by identity and destroyItem removes that same view. A tap on the
 * picture asks the activity to toggle its info, and a long press offers a dialog whose first item
 * downloads the image on a new thread and reports the result in a toast.
 */
package com.zenreria.app.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.hemaapp.hm_FrameWork.image.ImageWorker;
import com.hemaapp.hm_FrameWork.util.ToastUtil;
import com.hemaapp.hm_FrameWork.view.photoview.PhotoView;
import com.hemaapp.hm_FrameWork.view.photoview.PhotoViewAttacher;
import com.zenreria.app.MyApplication;
import com.zenreria.app.activity.ShowLargePicActivity;
import com.zenreria.app.utils.DownLoadImageService;
import com.zenreria.miooo.R;

import java.util.ArrayList;

public class PhotoPagerAdapter extends PagerAdapter {

	private ArrayList<String> images;
	private ShowLargePicActivity context;

	public PhotoPagerAdapter(ShowLargePicActivity context,
			ArrayList<String> images) {
		this.context = context;
		this.images = images;
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public View instantiateItem(ViewGroup container, int position) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.pager_item_showlargepic, null);
		PhotoView photoView = view.findViewById(R.id.imageview);
		ProgressBar progressBar = view.findViewById(R.id.progressbar);
		photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
			@Override
			public void onViewTap(View view, float x, float y) {
				context.toogleInfo();
			}
		});
		// The page must be in the container before it is returned, because the pager only keeps
		// the returned object.
		container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		String imagePath = images.get(position);
		// Each page creates its own ImageWorker on the application context.
		ImageWorker worker = new ImageWorker(MyApplication.getInstance());
		worker.loadImageBitmapFromPath(imagePath, photoView);
		photoView.setOnLongClickListener(new LongClickListener(imagePath));
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	private class LongClickListener implements View.OnLongClickListener {

		private String urlPath;

		public LongClickListener(String urlPath) {
			this.urlPath = urlPath;
		}

		@Override
		public boolean onLongClick(View v) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			String[] items = { "保存到手机", "取消" };
			builder.setItems(items, new DialogClickListener(urlPath));
			builder.show();
			// Returning true marks the long press as handled.
			return true;
		}
	}

	private class DialogClickListener implements DialogInterface.OnClickListener {

		private String urlPath;

		public DialogClickListener(String urlPath) {
			this.urlPath = urlPath;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// which is the index of the tapped entry in the items array built by
			// LongClickListener, so 0 saves the image and 1 only closes the dialog.
			switch (which) {
			case 0: // 保存到手机
				copy();
				break;
			case 1: // 取消
				break;
			default:
				break;
			}
		}

		private void copy() {
			// The download runs on a plain new Thread started here, and its success and failure
			// callbacks each show a toast.
			DownLoadImageService service = new DownLoadImageService(context,
					urlPath, new DownLoadImageService.ImageDownLoadCallBack() {

						@Override
						public void onDownLoadSuccess(Bitmap bitmap) {
							ToastUtil.showShortToast(context, "图片保存成功");
						}

						@Override
						public void onDownLoadFailed() {
							ToastUtil.showShortToast(context, "图片保存失败");
						}
					});
			// 启动图片下载线程
			new Thread(service).start();
		}
	}
}
