/*
 * Builds one promoted-goods record from a JSON object, reading each field through the PoplarObject
 * helpers get, getLong and getInt, then filling the banner list from the optional banners array.
 * Prices, fees and the coupon amount stay strings as received. Volume and stock are ints, and two
 * derived getters use them: a sales label that switches to units of ten thousand, and a sold
 * percentage clamped to 0–100. Instances are Serializable, so this field set is part of the
 * serialized form.
 */
package com.zenreria.app.model;

import android.content.Context;

import com.hemaapp.hm_FrameWork.PoplarObject;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推广商品
 */
public class PromotionGoodsListModel extends PoplarObject implements Serializable {

    /**
     * Changing this value makes instances serialized under the old value fail to deserialize.
     */
    private static final long serialVersionUID = -3950361177832614285L;
    private long id;//商品id(淘宝商品id)
    private String name;//商品名称
    private String cover;//封面图
    /**
     * Kept as text: only the exact string "0" hides the coupon.
     */
    private String couponFee;//优惠券金额
    private String lastPrice;//券后价
    private String oldPrice;//在售价
    private String vipBackFee;//会员预估返
    private String backFee;//预估返
    private int volume;//销量
    private int stock;//库存
    private String shopName;//店铺名称
    private String description;//推荐语
    private String couponClickUrl;//领券购买链接
    /**
     * Created at declaration, so it is empty rather than null when there are no banners.
     * getBannerUrls hands out this same list object.
     */
    private ArrayList<String> bannerUrls = new ArrayList<>();//轮播图地址

    public PromotionGoodsListModel(JSONObject json) {
        id = getLong(json, "id");
        name = get(json, "name");
        cover = get(json, "cover");
        couponFee = get(json, "couponFee");
        lastPrice = get(json, "lastPrice");
        oldPrice = get(json, "oldPrice");
        vipBackFee = get(json, "vipBackFee");
        backFee = get(json, "backFee");
        volume = getInt(json, "volume");
        stock = getInt(json, "stock");
        shopName = get(json, "shopName");
        description = get(json, "description");
        couponClickUrl = get(json, "couponClickUrl");
        // A JSONException stops the loop; URLs added before the bad element stay in bannerUrls.
        try {
            // 轮播图：banners:[{url}]
            if (!isNull(get(json, "banners"))) {
                JSONArray array = json.getJSONArray("banners");
                int num = array.length();
                for (int i = 0; i < num; i++) {
                    // Each element must be a JSON object; its url is appended in array order.
                    bannerUrls.add(get(array.getJSONObject(i), "url"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public long getId() {
        return id;
    }

    /**
     * The name as shown in a TextView of the given context.
     */
    public CharSequence getName(Context context) {
        return name;
    }

    public String getCover() {
        return cover;
    }

    public String getCouponFee() {
        return couponFee;
    }

    public String getLastPrice() {
        return lastPrice;
    }

    public String getOldPrice() {
        return oldPrice;
    }

    public String getVipBackFee() {
        return vipBackFee;
    }

    public String getBackFee() {
        return backFee;
    }

    public int getVolume() {
        return volume;
    }

    public int getStock() {
        return stock;
    }

    /**
     * 销量文字，过万显示为"1.2万"
     */
    public String getVolumeString() {
        // Example: volume 12345 gives 1.2345, which "0.#" formats as "1.2", so the label is
        // "1.2万". Volume 10000 gives "1万", and 9999 stays "9999".
        if (volume >= 10000) {
            return new DecimalFormat("0.#").format(volume / 10000.0) + "万";
        }
        return String.valueOf(volume);
    }

    /**
     * 已抢百分比(0-100)
     */
    public float getPercentIn100() {
        // With stock 0 and volume 0, the division would be 0/0 = NaN, and Math.min would pass NaN
        // through, so an empty stock is reported as 100 instead.
        if (stock <= 0) {
            return 100f;
        }
        // Example: volume 30 and stock 120 give 25.0. Volume 150 and stock 100 give 150, which is
        // capped to 100.
        return Math.min(100f, volume * 100f / stock);
    }

    public String getShopName() {
        return shopName;
    }

    public String getDescription() {
        return description;
    }

    public ArrayList<String> getBannerUrls() {
        return bannerUrls;
    }

    public String getCouponClickUrl() {
        return couponClickUrl;
    }
}
