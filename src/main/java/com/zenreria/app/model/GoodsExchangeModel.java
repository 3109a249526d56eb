/*
 * Wraps an exchange response and keeps only the string under newId; every other key in the object
 * is ignored.
 */
package com.zenreria.app.model;

import com.hemaapp.hm_FrameWork.PoplarObject;

import org.json.JSONObject;

/**
 * 兑换成功
 */

public class GoodsExchangeModel extends PoplarObject {
    private String newId;
    public GoodsExchangeModel(JSONObject object){
        newId=get(object,"newId");
    }

    public String getNewId() {
        return newId;
    }

    public void setNewId(String newId) {
        this.newId = newId;
    }
}
