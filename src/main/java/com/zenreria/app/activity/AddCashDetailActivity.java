/*
 * Shows the detail of one money record, picked by the type of the "model" extra. A CashListModel
 * starts a withdrawal lookup that answers in getAddCashDetail, and a MiRecordListModel starts a
 * wallet lookup that answers in getWalletDetail. Both callbacks fill the same AddCashDetailView
 * fields and hide the rows whose values are empty.
 */
package com.zenreria.app.activity;

import android.os.Bundle;
import android.view.View;

import com.zenreria.app.MyActivity;
import com.zenreria.app.model.CashListModel;
import com.zenreria.app.model.FeeAccountCashGetModel;
import com.zenreria.app.model.FeeAccountGetModel;
import com.zenreria.app.model.MiRecordListModel;
import com.zenreria.app.presenter.AddCashDetailPresenter;
import com.zenreria.app.view.AddCashDetailView;
import com.zenreria.miooo.R;

public class AddCashDetailActivity extends MyActivity<AddCashDetailPresenter> implements AddCashDetailPresenter.AddCashDetailInterface {
	private AddCashDetailView viewHolder;
	private CashListModel cashListModel;
	private MiRecordListModel walletListModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout and viewHolder are set up before super.onCreate so they already exist if the
		// base class runs findView, which writes to viewHolder, from there.
		setContentView(R.layout.activity_add_cash_detail);
		viewHolder = new AddCashDetailView(findViewById(R.id.layoutFather));
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findView() {
		viewHolder.txtTitle.setText("记录详情");
	}

	@Override
	protected void getExras() {
		// The presenter is created here rather than in initPresenter because the lookups below
		// need it at once.
		mPresenter = new AddCashDetailPresenter(this, this, this);
		Object serializableExtra = mIntent.getSerializableExtra("model");
		// A missing or unrelated extra matches neither branch, so no request is sent and the
		// fields keep their layout defaults.
		if (serializableExtra != null) {
			if (serializableExtra instanceof CashListModel) {
				cashListModel = (CashListModel) serializableExtra;
				mPresenter.userFeeAccountCashGet(cashListModel.getId() + "");
			}
			if (serializableExtra instanceof MiRecordListModel) {
				walletListModel = (MiRecordListModel) serializableExtra;
				mPresenter.userFeeAccountGet(walletListModel.getId() + "");
			}
		}
	}

	@Override
	protected void setListener() {
		findViewById(R.id.imageClose).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void initPresenter() {
	}

	@Override
	public void getWalletDetail(FeeAccountGetModel fagm) {
		// A positive amount counts as income, shown orange with a leading plus, e.g. 5 becomes
		// "+5". Zero or negative counts as a withdrawal and is shown in blue as is, e.g. -3 stays
		// "-3".
		if (fagm == null) return;
		viewHolder.txtDealType.setText(fagm.getContent());
		viewHolder.txtOrderType.setText(fagm.getAmount() > 0 ? "收益" : "提现");
		viewHolder.txtStatus.setText("交易金额");
		viewHolder.txtPrice.setTextColor(getResources().getColor(fagm.getAmount() > 0 ? R.color.text_orange : R.color.text_blue));
		viewHolder.txtPrice.setText(fagm.getAmount() > 0 ? "+" + fagm.getAmount() : "" + fagm.getAmount());
		viewHolder.txtTime.setText(fagm.getCreateTime());
		// Each optional row is hidden when its value is empty, and nothing here makes it visible
		// again.
		if (isNull(fagm.getCashOutTradeNo())) {
			viewHolder.layoutAlipay.setVisibility(View.GONE);
		} else {
			viewHolder.txtAlipay.setText(fagm.getCashOutTradeNo());
		}
		if (isNull(fagm.getCashFailReason())) {
			viewHolder.layoutFailReason.setVisibility(View.GONE);
		} else {
			viewHolder.txtFailReason.setText(fagm.getCashFailReason());
		}
		if (isNull(fagm.getSerialNumber())) {
			viewHolder.layoutSerialNumber.setVisibility(View.GONE);
		} else {
			viewHolder.txtSerialNumber.setText(fagm.getSerialNumber());
		}
	}

	@Override
	public void getAddCashDetail(FeeAccountCashGetModel fcgm) {
		if (fcgm == null) return;
		// Status 1 and 2 colour the amount blue and status 3 orange. Any other value leaves the
		// status text and colour unchanged.
		switch (fcgm.getStatus()) {
			case 1:
				viewHolder.txtStatus.setText("交易中");
				viewHolder.txtPrice.setTextColor(getResources().getColor(R.color.text_blue));
				break;
			case 2:
				viewHolder.txtStatus.setText("提现成功");
				viewHolder.txtPrice.setTextColor(getResources().getColor(R.color.text_blue));
				break;
			case 3:
				viewHolder.txtStatus.setText("提现失败");
				viewHolder.txtPrice.setTextColor(getResources().getColor(R.color.text_orange));
				break;
		}
		viewHolder.txtDealType.setText("提现到支付宝-" + fcgm.getAliAccount());
		viewHolder.txtOrderType.setText("提现");
		viewHolder.txtPrice.setText("" + fcgm.getCashFee());
		viewHolder.txtTime.setText(fcgm.getCreateTime());
		if (isNull(fcgm.getTradeNo())) {
			viewHolder.layoutAlipay.setVisibility(View.GONE);
		} else {
			viewHolder.txtAlipay.setText(fcgm.getTradeNo());
		}
		if (isNull(fcgm.getFailReason())) {
			viewHolder.layoutFailReason.setVisibility(View.GONE);
		} else {
			viewHolder.txtFailReason.setText(fcgm.getFailReason());
		}
		// Withdrawal records have no serial number, so that row is always hidden.
		viewHolder.layoutSerialNumber.setVisibility(View.GONE);
	}
}
