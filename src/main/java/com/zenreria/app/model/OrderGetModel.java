/*
 * Extends the order list item with detail fields: delivery type, receiver, timestamps, trade
 * number, express data and a status text. The parent constructor runs first and fills the shared
 * id, goods and status fields from the same JSON. This class then reads its own keys, so one
 * response object feeds both levels.
 */
package com.zenreria.app.model;

import org.json.JSONObject;

/**
 * 兑换订单详情
 */
public class OrderGetModel extends OrderListModel {
    /**
     * type is declared here, not in the parent, so list items do not carry it.
     */
    private int type;//商品类型(1充值到账户，2邮寄到收货地址)
    private String receiveName;//收货人
    private String receivePhone;//收货人电话
    private String receiveAddress;//收货地址
    private String createTime;//下单时间
    private String tradeNo;//订单号
    private String sendTime;//发货时间
    private String expressCompany;//快递公司
    private String expressNo;//快递单号
    private String receiveTime;//收货时间
    /**
     * This is the server's readable status text, kept separate from the numeric status held in the
     * parent.
     */
    private String statusContent;//订单状态说明

    public OrderGetModel(JSONObject json) {
        super(json);
        type = getInt(json, "type");
        receiveName = get(json, "receiveName");
        receivePhone = get(json, "receivePhone");
        receiveAddress = get(json, "receiveAddress");
        createTime = get(json, "createTime");
        tradeNo = get(json, "tradeNo");
        sendTime = get(json, "sendTime");
        expressCompany = get(json, "expressCompany");
        expressNo = get(json, "expressNo");
        receiveTime = get(json, "receiveTime");
        statusContent = get(json, "statusContent");
    }

    public int getType() {
        return type;
    }

    public String getReceiveName() {
        return receiveName;
    }

    public String getReceivePhone() {
        return receivePhone;
    }

    public String getReceiveAddress() {
        return receiveAddress;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public String getSendTime() {
        return sendTime;
    }

    public String getExpressCompany() {
        return expressCompany;
    }

    public String getExpressNo() {
        return expressNo;
    }

    public String getReceiveTime() {
        return receiveTime;
    }

    public String getStatusContent() {
        return statusContent;
    }
}
