/*
 * Parses one exchange goods item from JSON into read-only fields. Both prices are doubles, so
 * formatting for display is left to the caller, and type stays the raw int code from the server.
 */
package com.zenreria.app.model;

import com.hemaapp.hm_FrameWork.PoplarObject;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 兑换商品
 */
public class GoodsListModel extends PoplarObject implements Serializable {

    private static final long serialVersionUID = 3518726420987153364L;
    private int id;//商品id
    private String name;//商品名称
    private String cover;//封面图
    private double price;//兑换价(米宝)
    private double oldPrice;//原价
    private int saleCount;//已售数量
    private int type;//商品类型(1充值到账户，2邮寄到收货地址)

    /**
     * No field is validated: whatever the framework getters return for each key is stored as is.
     */
    public GoodsListModel(JSONObject json) {
        id = getInt(json, "id");
        name = get(json, "name");
        cover = get(json, "cover");
        price = getDouble(json, "price");
        oldPrice = getDouble(json, "oldPrice");
        saleCount = getInt(json, "saleCount");
        type = getInt(json, "type");
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }

    public double getPrice() {
        return price;
    }

    public double getOldPrice() {
        return oldPrice;
    }

    public int getSaleCount() {
        return saleCount;
    }

    public int getType() {
        return type;
    }
}
