/*
 * Turns one JSON object from an account-fee response into a flat value holder with thirteen
 * fields, all read once in the constructor and then exposed through plain getters and setters.
 * Only amount is parsed as a number, through getDouble. Every other field, cashFee included, keeps
 * the string that get returns, so any numeric use of those fields has to parse them at the call
 * site.
 */
package com.zenreria.app.model;

import com.hemaapp.hm_FrameWork.PoplarObject;

import org.json.JSONObject;

public class FeeAccountGetModel extends PoplarObject {
    private String id;
    /**
     * Read as a string here, while MiRecordListModel reads keytype and keyid as ints, so values
     * from the two models cannot be compared without conversion.
     */
    private String keytype;
    private String keyid;
    /**
     * The only numeric field: as a double it keeps fractions such as 12.5, but binary floating
     * point means long sums of amounts can drift slightly.
     */
    private double amount;
    private String createTime;
    private String content;
    private String serialNumber;
    private String cashAliAccount;
    private String cashAliUser;
    /**
     * Held as text even though amount is a double, so adding or comparing cashFee with amount
     * needs an explicit parse first.
     */
    private String cashFee;
    private String cashStatus;
    private String cashOutTradeNo;
    private String cashFailReason;
    /**
     * Each key is read independently from the same object. A key missing from one response affects
     * only its own field, and what that field then holds depends on get and getDouble in
     * PoplarObject. Key strings match the field names exactly, so a key renamed on the server must
     * be renamed in the matching string here.
     */
    public FeeAccountGetModel(JSONObject object) {
        id = get(object, "id");
        keytype = get(object, "keytype");
        keyid = get(object, "keyid");
        amount = getDouble(object, "amount");
        createTime = get(object, "createTime");
        content = get(object, "content");
        serialNumber = get(object, "serialNumber");
        cashAliAccount = get(object, "cashAliAccount");
        cashAliUser = get(object, "cashAliUser");
        cashFee = get(object, "cashFee");
        cashStatus = get(object, "cashStatus");
        cashOutTradeNo = get(object, "cashOutTradeNo");
        cashFailReason = get(object, "cashFailReason");
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKeytype() {
        return keytype;
    }

    public void setKeytype(String keytype) {
        this.keytype = keytype;
    }

    public String getKeyid() {
        return keyid;
    }

    public void setKeyid(String keyid) {
        this.keyid = keyid;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getCashAliAccount() {
        return cashAliAccount;
    }

    public void setCashAliAccount(String cashAliAccount) {
        this.cashAliAccount = cashAliAccount;
    }

    public String getCashAliUser() {
        return cashAliUser;
    }

    public void setCashAliUser(String cashAliUser) {
        this.cashAliUser = cashAliUser;
    }

    public String getCashFee() {
        return cashFee;
    }

    public void setCashFee(String cashFee) {
        this.cashFee = cashFee;
    }

    public String getCashStatus() {
        return cashStatus;
    }

    public void setCashStatus(String cashStatus) {
        this.cashStatus = cashStatus;
    }

    public String getCashOutTradeNo() {
        return cashOutTradeNo;
    }

    public void setCashOutTradeNo(String cashOutTradeNo) {
        this.cashOutTradeNo = cashOutTradeNo;
    }

    public String getCashFailReason() {
        return cashFailReason;
    }

    public void setCashFailReason(String cashFailReason) {
        this.cashFailReason = cashFailReason;
    }

}
