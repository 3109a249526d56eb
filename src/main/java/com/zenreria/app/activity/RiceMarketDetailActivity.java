/*
 * Shows one goods item fetched by the integer "id" extra. onCreate asks RiceMarketDetailPresenter
 * for the item. getDetailSuccess keeps the model, loads its rich-text description page, sets up an
 * auto-playing image banner, and fills the name, the price and a struck-through old price. The
 * confirm button opens CheckOrderActivity with the kept model, and does nothing until the details
 * have arrived.
 */
package com.zenreria.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.hemaapp.hm_FrameWork.PoplarUtil;
import com.zenreria.app.MyActivity;
import com.zenreria.app.MyApplication;
import com.zenreria.app.model.GoodsGetModel;
import com.zenreria.app.model.ImageItemModel;
import com.zenreria.app.presenter.RiceMarketDetailPresenter;
import com.zenreria.miooo.R;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.loader.ImageLoader;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class RiceMarketDetailActivity extends MyActivity<RiceMarketDetailPresenter> implements RiceMarketDetailPresenter.RiceMarketDetailInterface, View.OnClickListener {
	private Banner banner;
	private TextView txtName,txtPrice,txtPriceOld;
	private ImageView imageClose;
	private WebView webView;
	private Button btnConfirm;
	private GoodsGetModel model;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		hideTitleBar();
		setContentView(R.layout.activity_rice_detail);
		super.onCreate(savedInstanceState);
		// A missing extra falls back to id 0.
		mPresenter.exchangeGoodsGet(mIntent.getIntExtra("id",0));
		
	}

	protected void findView() {
		banner = findViewById(R.id.banner);
		// The banner height is set to the screen width, which gives a square banner across the
		// full width.
		banner.getLayoutParams().height= PoplarUtil.getScreenWidth(mContext);
		txtName = findViewById(R.id.txtName);
		txtPrice = findViewById(R.id.txtPrice);
		txtPriceOld = findViewById(R.id.txtPriceOld);
		imageClose = findViewById(R.id.imageClose);
		webView = findViewById(R.id.webView);
		btnConfirm = findViewById(R.id.btnConfirm);
	}
	protected void setListener() {
		btnConfirm.setOnClickListener(this);
		imageClose.setOnClickListener(this);
	}

	@Override
	protected void initPresenter() {
		mPresenter = new RiceMarketDetailPresenter(this, this, this);
	}

	protected void getExras() {
		
	}

	@Override
	public void getDetailSuccess(GoodsGetModel model) {
		this.model = model;
		// The description URL is the wap base URL, then "richText?id=", then the item's rich text
		// id.
		webView.loadUrl(MyApplication.getInstance().getSysInitInfo().getWapBaseUrl()+"richText?id="+model.getRichId());
		banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
		banner.setIndicatorGravity(BannerConfig.CENTER);
		banner.isAutoPlay(true);
		// Auto-play moves to the next image every 5000 ms.
		banner.setDelayTime(5000);
		banner.setImages(convertImage(model.getImageItems()));
		banner.setImageLoader(new ImageLoader() {
			@Override
			public void displayImage(Context context, Object path, ImageView imageView) {
				// The banner passes each entry of the list from convertImage as path, so the cast
				// to String holds.
				imageWorker.loadImageBitmapFromPath((String) path,imageView);
			}
		});
		banner.start();
		txtName.setText(model.getName());
		// The price shows whole numbers only, so under half-even rounding 19.5 displays as "20".
		// The old price keeps two decimals, so 19.5 displays as "19.50", and the s tags make
		// Html.fromHtml draw it struck through.
		DecimalFormat priceFormat = new DecimalFormat("0");
		DecimalFormat oldPriceFormat = new DecimalFormat("0.00");
		txtPrice.setText(priceFormat.format(model.getPrice()));
		txtPriceOld.setText(Html.fromHtml("<s>"+oldPriceFormat.format(model.getOldPrice())+"</s>"));
	}

	/**
	 * Maps image items to their URLs in the same order. An empty input gives an empty list.
	 */
	private ArrayList<String> convertImage(ArrayList<ImageItemModel> models) {
		ArrayList<String> urls = new ArrayList<>();
		for (ImageItemModel model : models){
			urls.add(model.getUrl());
		}
		return urls;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnConfirm:
			// model is null until getDetailSuccess runs, so a tap before then is ignored.
			if (model != null) {
				Intent intent = new Intent(mContext, CheckOrderActivity.class);
				intent.putExtra("model", model);
				startActivity(intent);
			}
				break;
		case R.id.imageClose:
				finish();
				break;
		}
	}
}
