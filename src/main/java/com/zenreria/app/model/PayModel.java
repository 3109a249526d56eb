/*
 * Holds the signed payment order string read from the alipaysign key, with no parsing.
 */
package com.zenreria.app.model;

import com.hemaapp.hm_FrameWork.PoplarObject;

import org.json.JSONObject;

/**
 * 支付宝支付
 */
public class PayModel extends PoplarObject {
    private String alipaysign;//支付宝订单信息

    public PayModel(JSONObject json) {
        alipaysign = get(json, "alipaysign");
    }

    public String getAlipaysign() {
        return alipaysign;
    }
}
