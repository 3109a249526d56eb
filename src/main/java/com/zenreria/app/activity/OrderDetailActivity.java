/*
 * Shows one exchange order fetched by id. onCreate asks OrderDetailPresenter for the order named
 * by the "id" extra, and the presenter calls back getOrderSuccess. That callback fills price,
 * count and total, shows or hides the delivery address block, builds a multi-line info text and
 * sets whether the confirm button is visible. The close icon finishes the screen. isNull is
 * widened so that fields arriving as the text "null" count as absent.
 */
package com.zenreria.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenreria.app.MyActivity;
import com.zenreria.app.model.OrderGetModel;
import com.zenreria.app.presenter.OrderDetailPresenter;
import com.zenreria.miooo.R;

import java.text.DecimalFormat;

public class OrderDetailActivity extends MyActivity<OrderDetailPresenter> implements View.OnClickListener,OrderDetailPresenter.OrderDetailInterface{
	private ImageView imageClose,imageView;
	private TextView txtTitle,txtNamePhone,txtAddress,txtRice,txtBuyCount,txtPriceSum,txtInfo;
	private View layoutAddress,lineTop;
	private Button btnConfirm;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_order_detail);
		super.onCreate(savedInstanceState);
		// The order id comes from the "id" string extra. The request goes out only after
		// super.onCreate returns, and mPresenter is assigned in initPresenter.
		mPresenter.exchangeOrderGet(mIntent.getStringExtra("id"));
	}

	protected void findView() {
		imageClose = findViewById(R.id.imageClose);
		imageView = findViewById(R.id.imageView);
		txtTitle = findViewById(R.id.txtTitle);
		txtTitle.setText("订单详情");
		txtNamePhone = findViewById(R.id.txtNamePhone);
		txtAddress = findViewById(R.id.txtAddress);
		layoutAddress = findViewById(R.id.layoutAddress);
		lineTop = findViewById(R.id.lineTop);
		txtRice = findViewById(R.id.txtRice);
		txtBuyCount = findViewById(R.id.txtBuyCount);
		txtPriceSum = findViewById(R.id.txtPriceSum);
		txtInfo = findViewById(R.id.txtInfo);
		btnConfirm = findViewById(R.id.btnConfirm);
	}

	protected void setListener() {
		imageClose.setOnClickListener(this);
		btnConfirm.setOnClickListener(this);
	}

	@Override
	protected void initPresenter() {
		mPresenter = new OrderDetailPresenter(this, this, this);
	}

	protected void getExras() {
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageClose:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void getOrderSuccess(OrderGetModel model) {
		imageWorker.loadImageBitmapFromPath(model.getGoodsCover(), imageView);
		// Pattern "0" prints whole numbers with no decimals, so under DecimalFormat's half-even
		// rounding a price of 12.6 displays as "13".
		DecimalFormat decimalFormat = new DecimalFormat("0");
		txtRice.setText(decimalFormat.format(model.getGoodsPrice()));
		// The total is price times count, computed before formatting, so a price of 5 with a count
		// of 3 shows "15".
		txtPriceSum.setText(decimalFormat.format(model.getGoodsPrice()*model.getBuyCount()));
		txtBuyCount.setText(decimalFormat.format(model.getBuyCount()));
		// Type 1 hides the address block and its divider line. Type 2 shows them and fills in the
		// receiver's name, phone and address. Any other type leaves their visibility unchanged.
		switch (model.getType()) {
			case 1:
				layoutAddress.setVisibility(View.GONE);
				lineTop.setVisibility(View.GONE);
				break;
			case 2:
				layoutAddress.setVisibility(View.VISIBLE);
				lineTop.setVisibility(View.VISIBLE);
				txtNamePhone.setText(model.getReceiveName()+" "+model.getReceivePhone());
				txtAddress.setText(model.getReceiveAddress());
				break;
		}
		// Each present field adds one line, and only the creation-time line has no leading
		// newline, so the text starts with a newline when createTime is absent. The status line is
		// appended whatever the other fields hold.
		String info ="";
		if (!isNull(model.getCreateTime()))
			info = info+"下单时间："+model.getCreateTime();
		if (!isNull(model.getTradeNo()))
			info = info+"\n订单编号："+model.getTradeNo();
		if (!isNull(model.getSendTime()))
			info = info+"\n发货时间："+model.getSendTime();
		if (!isNull(model.getExpressCompany()))
			info = info+"\n快递公司："+model.getExpressCompany();
		if (!isNull(model.getExpressNo()))
			info = info+"\n快递单号："+model.getExpressNo();
		if (!isNull(model.getReceiveTime()))
			info = info+"\n收货时间："+model.getReceiveTime();
		info = info+"\n订单状态："+model.getStatusContent();
		// Only status 2 shows the confirm button. Statuses 1 and 3 hide it, and any other value
		// leaves it as it was.
		switch (model.getStatus()){
			case 1:
				btnConfirm.setVisibility(View.GONE);
				break;
			case 2:
				btnConfirm.setVisibility(View.VISIBLE);
				break;
			case 3:
				btnConfirm.setVisibility(View.GONE);
				break;
		}
		txtInfo.setText(info);
	}

	// The server may send the literal text "null" for missing values
	@Override
	protected boolean isNull(String text) {
		return super.isNull(text)||"null".equals(text);
	}
}
