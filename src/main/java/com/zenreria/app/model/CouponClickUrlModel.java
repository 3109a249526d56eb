/*
 * Holds a single couponClickUrl string, read from a JSON response through the inherited get
 * helper, with a getter and setter and no checking of the value.
 */
package com.zenreria.app.model;

import com.hemaapp.hm_FrameWork.PoplarObject;

import org.json.JSONObject;

public class CouponClickUrlModel extends PoplarObject {

	/** 优惠券跳转链接 */
	private String couponClickUrl;
	
	public CouponClickUrlModel(JSONObject jsonObject) {
		couponClickUrl = get(jsonObject, "couponClickUrl");
	}

	public String getCouponClickUrl() {
		return couponClickUrl;
	}

	public void setCouponClickUrl(String couponClickUrl) {
		this.couponClickUrl = couponClickUrl;
	}

}
