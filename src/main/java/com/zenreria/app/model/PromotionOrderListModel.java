/*
 * Holds one promotion order row. Every field is set once in the constructor from the JSON object
 * and afterwards only read. Names, time and payment amount stay strings as received, while backFee
 * is parsed to a double through getDouble.
 */
package com.zenreria.app.model;

import com.hemaapp.hm_FrameWork.PoplarObject;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 推广订单(淘宝订单)
 */
public class PromotionOrderListModel extends PoplarObject implements Serializable {

    /**
     * Changing this value makes instances serialized under the old value fail to deserialize.
     */
    private static final long serialVersionUID = -7720315482953012046L;
    private String goodsName;//商品名称
    private String goodsCover;//商品封面
    private String createTime;//创建时间
    private String payFee;//付款金额
    /**
     * Unlike payFee, this is numeric, so callers format it themselves.
     */
    private double backFee;//预估返
    private String tradeId;//淘宝订单号

    public PromotionOrderListModel(JSONObject json) {
        goodsName = get(json, "goodsName");
        goodsCover = get(json, "goodsCover");
        createTime = get(json, "createTime");
        payFee = get(json, "payFee");
        backFee = getDouble(json, "backFee");
        tradeId = get(json, "tradeId");
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsCover() {
        return goodsCover;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getPayFee() {
        return payFee;
    }

    public double getBackFee() {
        return backFee;
    }

    public String getTradeId() {
        return tradeId;
    }
}
