/*
 * Lets the user look up an order by its number. findView loads a rich-text page into the WebView,
 * built from the init info that MyApplication holds. The search tap checks the entered number and
 * asks OrderSyncPresenter for matching orders. getOrderList then opens OrderSyncListActivity with
 * the returned list as the "list" extra.
 */
package com.zenreria.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenreria.app.MyActivity;
import com.zenreria.app.MyApplication;
import com.zenreria.app.model.PromotionOrderListModel;
import com.zenreria.app.presenter.OrderSyncPresenter;
import com.zenreria.miooo.R;

import java.util.ArrayList;

public class OrderSyncActivity extends MyActivity<OrderSyncPresenter> implements OrderSyncPresenter.OrderSyncInterface{
	private ImageView imageClose;
	private TextView txtTitle,txtSearch;
	private EditText editNumber;
	private WebView webView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_order_sync);
		super.onCreate(savedInstanceState);
		
	}

	protected void findView() {
		imageClose = findViewById(R.id.imageClose);
		webView = findViewById(R.id.webView);
		txtTitle = findViewById(R.id.txtTitle);
		txtTitle.setText("订单同步");
		txtSearch = findViewById(R.id.txtSearch);
		editNumber = findViewById(R.id.editNumber);		
		// The page URL is the wap base URL, then "richText?id=", then the claim protocol id from
		// the system init settings.
		String url = MyApplication.getInstance().getSysInitInfo().getWapBaseUrl()+"richText?id="+MyApplication.getInstance().getSysInitInfo().getProtocolSetting().getClaimTbkOrder();
		webView.loadUrl(url);
	}

	protected void setListener() {
		imageClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		txtSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String tid = editNumber.getEditableText().toString();
				// Empty input and input shorter than 18 characters each stop with a dialog before
				// any request is sent. Only the length is checked, not which characters were
				// typed.
				if (isNull(tid)){
					showTextDialog("请输入或粘贴淘宝订单编号");
					return;
				}
				if (tid.length()<18){
					showTextDialog("请输入正确的订单编号");
					return;
				}
				mPresenter.promotionOrderList(tid);
			}
		});
	}

	@Override
	protected void initPresenter() {
		mPresenter = new OrderSyncPresenter(this, this, this);
	}

	protected void getExras() {
		
	}

	@Override
	public void getOrderList(ArrayList<PromotionOrderListModel> models) {
		Intent intent = new Intent(mContext,OrderSyncListActivity.class);
		// The list travels as a Serializable extra, which OrderSyncListActivity casts back in
		// getExras.
		intent.putExtra("list",models);
		startActivity(intent);
	}
}
