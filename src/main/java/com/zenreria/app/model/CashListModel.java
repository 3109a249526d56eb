/*
 * Holds one cash-withdrawal record parsed from a JSON object. Ids, amounts and status codes are
 * read with the inherited getInt, realFee with getDouble, and the account, name, trade-number and
 * time fields as raw strings. The class implements Serializable so a whole record can go through
 * Java serialization. Otherwise the fields are plain values with getters and setters, and nothing
 * here converts or checks them.
 */
package com.zenreria.app.model;

import com.hemaapp.hm_FrameWork.PoplarObject;

import java.io.Serializable;

import org.json.JSONObject;

public class CashListModel extends PoplarObject implements Serializable {

	/**
	 * Fixed explicitly so serialized records stay readable after compatible field changes;
	 * changing it makes previously serialized forms fail to deserialize.
	 */
	private static final long serialVersionUID = -8453203973716376991L;

	/** 提现申请id */
	private int id;
	/** 提款人ID */
	private int userId;
	/** 提款类型 */
	private int cashType;
	/** 提款金额 */
	private int cashFee;
	/** 手续费 */
	private int chargeFee;
	/** 提款状态 */
	private int status;
	/** 单号转换状态 */
	private int transformStatus;
	/** 实付金额 */
	private double realFee;
	/** 商户订单号 */
	private String tradeNo;
	/** 提款人账户 */
	private String aliAccount;
	/** 提款人姓名 */
	private String aliUser;
	/** 提款人申请时间 */
	private String createTime;
	/** 处理时间 */
	private String disposeTime;
	/** 单号转换备注*/
	private String transformMsg;
	/** 转换后的单号*/
	private String transformOutTradeNo;
	/** 失败原因*/
	private String failReason;

	/**
	 * Every key equals its field name, so if a server key is renamed, only the string here needs
	 * changing.
	 */
	public CashListModel(JSONObject jsonObject) {
		id = getInt(jsonObject, "id");
		userId = getInt(jsonObject, "userId");
		cashType = getInt(jsonObject, "cashType");
		cashFee = getInt(jsonObject, "cashFee");
		chargeFee = getInt(jsonObject, "chargeFee");
		status = getInt(jsonObject, "status");
		transformStatus = getInt(jsonObject, "transformStatus");
		// realFee is the only fractional amount. cashFee and chargeFee are read as ints, and no
		// relation between the three is computed or checked here.
		realFee = getDouble(jsonObject, "realFee");
		tradeNo = get(jsonObject, "tradeNo");
		aliAccount = get(jsonObject, "aliAccount");
		aliUser = get(jsonObject, "aliUser");
		createTime = get(jsonObject, "createTime");
		disposeTime = get(jsonObject, "disposeTime");
		transformMsg = get(jsonObject, "transformMsg");
		transformOutTradeNo = get(jsonObject, "transformOutTradeNo");
		failReason = get(jsonObject, "failReason");
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getCashType() {
		return cashType;
	}

	public void setCashType(int cashType) {
		this.cashType = cashType;
	}

	public int getCashFee() {
		return cashFee;
	}

	public void setCashFee(int cashFee) {
		this.cashFee = cashFee;
	}

	public int getChargeFee() {
		return chargeFee;
	}

	public void setChargeFee(int chargeFee) {
		this.chargeFee = chargeFee;
	}

	public double getRealFee() {
		return realFee;
	}

	public void setRealFee(double realFee) {
		this.realFee = realFee;
	}

	public String getTradeNo() {
		return tradeNo;
	}

	public void setTradeNo(String tradeNo) {
		this.tradeNo = tradeNo;
	}

	public String getAliAccount() {
		return aliAccount;
	}

	public void setAliAccount(String aliAccount) {
		this.aliAccount = aliAccount;
	}

	public String getAliUser() {
		return aliUser;
	}

	public void setAliUser(String aliUser) {
		this.aliUser = aliUser;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getDisposeTime() {
		return disposeTime;
	}

	public void setDisposeTime(String disposeTime) {
		this.disposeTime = disposeTime;
	}

	public int getTransformStatus() {
		return transformStatus;
	}

	public void setTransformStatus(int transformStatus) {
		this.transformStatus = transformStatus;
	}

	public String getTransformMsg() {
		return transformMsg;
	}

	public void setTransformMsg(String transformMsg) {
		this.transformMsg = transformMsg;
	}

	public String getTransformOutTradeNo() {
		return transformOutTradeNo;
	}

	public void setTransformOutTradeNo(String transformOutTradeNo) {
		this.transformOutTradeNo = transformOutTradeNo;
	}

	public String getFailReason() {
		return failReason;
	}

	public void setFailReason(String failReason) {
		this.failReason = failReason;
	}

}
