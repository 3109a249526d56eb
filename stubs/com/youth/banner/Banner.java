/*
 * Stand-in for the youth banner 1.4 view (com.youth.banner.Banner): a ViewPager of the images
 * given to setImages, each filled by the app's ImageLoader, with a row of dots
 * (BannerConfig.CIRCLE_INDICATOR) at the bottom, centred or on the right. After start() it turns to
 * the next page every delayTime ms when auto play is on and there is more than one image, and a
 * tap on a page calls OnBannerListener with that image's position (0-based).
 */
package com.youth.banner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {

	private int bannerStyle = BannerConfig.CIRCLE_INDICATOR;
	private int indicatorGravity = BannerConfig.CENTER;
	private boolean autoPlay = true;
	private int delayTime = 2000;
	private final List<Object> images = new ArrayList<>();
	private ImageLoader imageLoader;
	private OnBannerListener listener;
	private boolean started;

	private final ViewPager viewPager;
	private final LinearLayout indicator;

	private final Runnable turn = new Runnable() {
		@Override
		public void run() {
			if (images.size() > 1) {
				viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % images.size());
				postDelayed(this, delayTime);
			}
		}
	};

	public Banner(Context context) {
		this(context, null);
	}

	public Banner(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		viewPager = new ViewPager(context);
		viewPager.setId(View.generateViewId());
		addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		indicator = new LinearLayout(context);
		indicator.setOrientation(LinearLayout.HORIZONTAL);
		int pad = dp(8);
		indicator.setPadding(pad, pad, pad, pad);
		addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectDot(position);
			}
		});
	}

	public Banner setBannerStyle(int bannerStyle) {
		this.bannerStyle = bannerStyle;
		return this;
	}

	public Banner setIndicatorGravity(int indicatorGravity) {
		this.indicatorGravity = indicatorGravity;
		return this;
	}

	public Banner isAutoPlay(boolean autoPlay) {
		this.autoPlay = autoPlay;
		return this;
	}

	public Banner setDelayTime(int delayTime) {
		this.delayTime = delayTime;
		return this;
	}

	public Banner setImages(List<?> imageUrls) {
		images.clear();
		if (imageUrls != null)
			images.addAll(imageUrls);
		return this;
	}

	public Banner setImageLoader(ImageLoader imageLoader) {
		this.imageLoader = imageLoader;
		return this;
	}

	public Banner setOnBannerListener(OnBannerListener listener) {
		this.listener = listener;
		return this;
	}

	/** 按当前设置（重新）显示图片并开始轮播 */
	public Banner start() {
		removeCallbacks(turn);
		viewPager.setAdapter(new BannerPagerAdapter(new ArrayList<>(images)));
		viewPager.setCurrentItem(0, false);
		buildIndicator();
		started = true;
		startAutoPlay();
		return this;
	}

	private void startAutoPlay() {
		removeCallbacks(turn);
		if (started && autoPlay && images.size() > 1)
			postDelayed(turn, delayTime);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		startAutoPlay();
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(turn);
		super.onDetachedFromWindow();
	}

	private void buildIndicator() {
		indicator.removeAllViews();
		if (bannerStyle != BannerConfig.CIRCLE_INDICATOR || images.size() <= 1) {
			indicator.setVisibility(GONE);
			return;
		}
		indicator.setVisibility(VISIBLE);
		LayoutParams lp = (LayoutParams) indicator.getLayoutParams();
		lp.gravity = Gravity.BOTTOM | (indicatorGravity == BannerConfig.RIGHT ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL);
		indicator.setLayoutParams(lp);
		int size = dp(8);
		for (int i = 0; i < images.size(); i++) {
			View dot = new View(getContext());
			LinearLayout.LayoutParams dotLp = new LinearLayout.LayoutParams(size, size);
			dotLp.leftMargin = dotLp.rightMargin = size / 2;
			indicator.addView(dot, dotLp);
		}
		selectDot(0);
	}

	private void selectDot(int position) {
		for (int i = 0; i < indicator.getChildCount(); i++) {
			GradientDrawable d = new GradientDrawable();
			d.setShape(GradientDrawable.OVAL);
			// 选中为白色，其余为半透明灰
			d.setColor(i == position ? 0xFFFFFFFF : 0x88888888);
			indicator.getChildAt(i).setBackground(d);
		}
	}

	private int dp(int value) {
		return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
	}

	private class BannerPagerAdapter extends PagerAdapter {

		private final List<Object> items;

		BannerPagerAdapter(List<Object> items) {
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			ImageView imageView = new ImageView(container.getContext());
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			if (imageLoader != null)
				imageLoader.displayImage(container.getContext(), items.get(position), imageView);
			imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null)
						listener.OnBannerClick(position);
				}
			});
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
