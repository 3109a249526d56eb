/*
 * Holds one entry of a record list read from JSON. It keeps amount and afterAmount as doubles, the
 * creation time, content and serial number as strings, and four int ids and types. It implements
 * Serializable with a fixed serialVersionUID.
 */
package com.zenreria.app.model;

import com.hemaapp.hm_FrameWork.PoplarObject;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 流水记录
 */

public class MiRecordListModel extends PoplarObject implements Serializable {


    private static final long serialVersionUID = -1741414357059168316L;
    /**
     * afterAmount sits beside amount, but nothing here checks that it equals an earlier balance
     * plus amount; both are stored exactly as read.
     */
    private double amount;
    /**
     * keyid and keytype are ints here, whereas FeeAccountGetModel holds the same key names as
     * strings.
     */
    private int keyid;
    private int keytype;
    private int id;
    private double afterAmount;
    private String createTime;
    private String content;
    private int userId;
    private String serialNumber;

    /**
     * Each of the nine keys is read once with get, getInt or getDouble to match the field type,
     * and there is no try block.
     */
    public MiRecordListModel(JSONObject json) {
        amount = getDouble(json, "amount");
        keyid = getInt(json, "keyid");
        keytype = getInt(json, "keytype");
        id = getInt(json, "id");
        afterAmount = getDouble(json, "afterAmount");
        createTime = get(json, "createTime");
        content = get(json, "content");
        userId = getInt(json, "userId");
        serialNumber = get(json, "serialNumber");
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getKeyid() {
        return keyid;
    }

    public void setKeyid(int keyid) {
        this.keyid = keyid;
    }

    public int getKeytype() {
        return keytype;
    }

    public void setKeytype(int keytype) {
        this.keytype = keytype;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getAfterAmount() {
        return afterAmount;
    }

    public void setAfterAmount(double afterAmount) {
        this.afterAmount = afterAmount;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }
}
