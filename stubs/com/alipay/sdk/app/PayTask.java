/*
 * Stand-in for the Alipay SDK's payment task (com.alipay.sdk.app.PayTask). Billing stand-in: no
 * payment is ever made, so pay() always answers that the user cancelled (resultStatus 6001), in
 * the result-string form the app's alipay.PayResult reads.
 *
 * paidForTests is package-private and ONLY test code may set it (from a helper in this package
 * under src/test/java), to make pay() answer paid (9000). App code never sets it.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	/** Set ONLY by tests. */
	static volatile boolean paidForTests;

	public PayTask(Activity activity) {
	}

	/** 支付；在子线程调用，返回 resultStatus={..};memo={..};result={..} */
	public String pay(String orderInfo, boolean showPayLoading) {
		if (paidForTests)
			return "resultStatus={9000};memo={};result={}";
		return "resultStatus={6001};memo={用户中途取消};result={}";
	}
}
