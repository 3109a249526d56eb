/*
 * Stand-in for the Alipay SDK's payment task (com.alipay.sdk.app.PayTask). Billing stand-in: no
 * payment is ever made, so pay() always answers that the user cancelled (resultStatus 6001), in
 * the result-string form the app's alipay.PayResult reads.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	public PayTask(Activity activity) {
	}

	/** 支付；在子线程调用，返回 resultStatus={..};memo={..};result={..} */
	public String pay(String orderInfo, boolean showPayLoading) {
		return "resultStatus={6001};memo={用户中途取消};result={}";
	}
}
