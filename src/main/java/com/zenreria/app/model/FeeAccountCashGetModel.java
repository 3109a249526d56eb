package com.zenreria.app.model;

import org.json.JSONObject;

/**
 * 提现详情 (the same keys as one withdrawal record)
 */
public class FeeAccountCashGetModel extends CashListModel {

	private static final long serialVersionUID = 2094381740245318650L;

	public FeeAccountCashGetModel(JSONObject jsonObject) {
		super(jsonObject);
	}

}
