/*
 * Parses one curated goods post: publisher, post time, recommendation text, goods name and cover,
 * several money amounts and the goods' external id. The amounts stay strings exactly as the server
 * sent them, so no arithmetic or rounding happens here. isEnd has no getter; showEndImage turns it
 * into a yes or no answer.
 */
package com.zenreria.app.model;

import com.hemaapp.hm_FrameWork.PoplarObject;

import org.json.JSONObject;

/**
 * 优选商品
 */
public class OptimizationListModel extends PoplarObject {
    private String pubNickname;//发布人昵称
    private String pubAvatar;//发布人头像
    private String createTime;//发布时间
    private String description;//推荐语
    private String name;//商品名称
    private String cover;//商品封面
    private String lastPrice;//券后价
    private String zkFinalPrice;//在售价
    private String vipBackFee;//预估返
    private String couponFee;//优惠券金额
    private long thirdId;//淘宝商品id
    private int isEnd;//是否已结束(1是，0否)

    public OptimizationListModel(JSONObject json) {
        pubNickname = get(json, "pubNickname");
        pubAvatar = get(json, "pubAvatar");
        createTime = get(json, "createTime");
        description = get(json, "description");
        name = get(json, "name");
        cover = get(json, "cover");
        lastPrice = get(json, "lastPrice");
        zkFinalPrice = get(json, "zkFinalPrice");
        vipBackFee = get(json, "vipBackFee");
        couponFee = get(json, "couponFee");
        // Read as a long, so ids above 2147483647 still fit.
        thirdId = getLong(json, "thirdId");
        isEnd = getInt(json, "isEnd");
    }

    public String getPubNickname() {
        return pubNickname;
    }

    public String getPubAvatar() {
        return pubAvatar;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }

    public String getLastPrice() {
        return lastPrice;
    }

    public String getZkFinalPrice() {
        return zkFinalPrice;
    }

    public String getVipBackFee() {
        return vipBackFee;
    }

    public String getCouponFee() {
        return couponFee;
    }

    public long getThirdId() {
        return thirdId;
    }

    /**
     * 已结束的显示结束图标
     */
    public boolean showEndImage() {
        // Only the exact value 1 counts as ended; 0 or any other code shows the goods as still
        // running.
        return isEnd == 1;
    }
}
