/*
 * Parses one exchange order summary: id, goods name, cover, unit price as a double, quantity and a
 * numeric status code. No total is computed, so a caller wanting one multiplies goodsPrice by
 * buyCount; for example, 2 × 50.0 = 100.0.
 */
package com.zenreria.app.model;

import com.hemaapp.hm_FrameWork.PoplarObject;

import org.json.JSONObject;

/**
 * 兑换订单
 */
public class OrderListModel extends PoplarObject {
    private int id;//订单id
    private String goodsName;//商品名称
    private String goodsCover;//商品封面
    private double goodsPrice;//商品单价(米宝)
    private int buyCount;//购买数量
    private int status;//订单状态(1未发货，2已发货，3已完成)

    /**
     * Detail screens reuse this constructor through OrderGetModel.
     */
    public OrderListModel(JSONObject json) {
        id = getInt(json, "id");
        goodsName = get(json, "goodsName");
        goodsCover = get(json, "goodsCover");
        goodsPrice = getDouble(json, "goodsPrice");
        buyCount = getInt(json, "buyCount");
        status = getInt(json, "status");
    }

    public int getId() {
        return id;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsCover() {
        return goodsCover;
    }

    public double getGoodsPrice() {
        return goodsPrice;
    }

    public int getBuyCount() {
        return buyCount;
    }

    public int getStatus() {
        return status;
    }
}
