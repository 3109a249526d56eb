/*
 * Holds the single isValid integer, read with the inherited getInt from a code-check response,
 * with a getter and setter.
 */
package com.zenreria.app.model;

import com.hemaapp.hm_FrameWork.PoplarObject;

import org.json.JSONObject;

public class CodeIsValidModel extends PoplarObject {
	
	public CodeIsValidModel(JSONObject jsonObject) {
		isValid = getInt(jsonObject, "isValid");
	}

	/** 是否有效码 */
	private int isValid;

	public int getIsValid() {
		return isValid;
	}

	public void setIsValid(int isValid) {
		this.isValid = isValid;
	}
	
}
