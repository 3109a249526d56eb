/*
 * Looks up the detail screen's views once from the given root and exposes them as public fields,
 * so the screen sets texts and visibility directly. Each field holds whatever findViewById returns
 * for its id under root.
 */
package com.zenreria.app.view;

import android.view.View;
import android.widget.TextView;

import com.zenreria.miooo.R;

/**
 * 记录详情页(activity_add_cash_detail)的控件
 */
public class AddCashDetailView {
	public TextView txtTitle, txtDealType, txtOrderType, txtStatus, txtPrice, txtTime;
	public View layoutAlipay, layoutFailReason, layoutSerialNumber;
	public TextView txtAlipay, txtFailReason, txtSerialNumber;

	public AddCashDetailView(View root) {
		txtTitle = root.findViewById(R.id.txtTitle);
		txtDealType = root.findViewById(R.id.txtDealType);
		txtOrderType = root.findViewById(R.id.txtOrderType);
		txtStatus = root.findViewById(R.id.txtStatus);
		txtPrice = root.findViewById(R.id.txtPrice);
		txtTime = root.findViewById(R.id.txtTime);
		layoutAlipay = root.findViewById(R.id.layoutAlipay);
		txtAlipay = root.findViewById(R.id.txtAlipay);
		layoutFailReason = root.findViewById(R.id.layoutFailReason);
		txtFailReason = root.findViewById(R.id.txtFailReason);
		layoutSerialNumber = root.findViewById(R.id.layoutSerialNumber);
		txtSerialNumber = root.findViewById(R.id.txtSerialNumber);
	}
}
