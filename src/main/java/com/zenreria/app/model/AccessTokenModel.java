/*
 * Holds one access_token string, read from a JSON response through the inherited get helper, with
 * a plain getter and setter.
 */
package com.zenreria.app.model;

import com.hemaapp.hm_FrameWork.PoplarObject;

import org.json.JSONObject;

public class AccessTokenModel extends PoplarObject {

	private String access_token;

	public AccessTokenModel(JSONObject jsonObject) {
		access_token = get(jsonObject, "access_token");
	}

	public String getAccess_token() {
		return access_token;
	}

	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}
}
