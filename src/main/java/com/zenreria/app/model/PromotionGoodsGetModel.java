/*
 * Extends the promotion goods list item with the goods name, a detail page URL, the tkPwd string
 * and banner images. The parent constructor reads its own fields from the same JSON first.
 */
package com.zenreria.app.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推广商品详情
 */
public class PromotionGoodsGetModel extends PromotionGoodsListModel {

    private static final long serialVersionUID = 5871044136249720317L;
    private String name;//商品名称
    private String richTextUrl;//商品详情页地址
    private String tkPwd;//淘口令
    private ArrayList<ImageItemModel> banners = new ArrayList<>();//轮播图

    public PromotionGoodsGetModel(JSONObject json) {
        super(json);
        name = get(json, "name");
        richTextUrl = get(json, "richTextUrl");
        tkPwd = get(json, "tkPwd");
        try {
            // Banners are skipped when the key fails the isNull check. A malformed element ends
            // the loop, keeping the images added before it.
            if (!isNull(get(json, "banners"))) {
                JSONArray array = json.getJSONArray("banners");
                int num = array.length();
                for (int i = 0; i < num; i++) {
                    banners.add(new ImageItemModel(array.getJSONObject(i)));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getName() {
        return name;
    }

    public String getRichTextUrl() {
        return richTextUrl;
    }

    public String getTkPwd() {
        return tkPwd;
    }

    public ArrayList<ImageItemModel> getBanners() {
        return banners;
    }
}
