/*
 * Parses one goods category: its name plus child categories, each built from one element of the
 * children array. ChildrenBean reuses IndexBannerModel's JSON parsing unchanged, so a child
 * carries exactly what that class reads.
 */
package com.zenreria.app.model;

import com.hemaapp.hm_FrameWork.PoplarObject;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推广商品分类
 */
public class PromotionGoodsTypeModel extends PoplarObject {
    private String name;//分类名称
    /**
     * Never null; getChildren returns this same list.
     */
    private ArrayList<ChildrenBean> children = new ArrayList<>();//子分类

    public PromotionGoodsTypeModel(JSONObject json) {
        name = get(json, "name");
        try {
            // A non-array value or a non-object element throws JSONException; children added
            // before it stay.
            if (!isNull(get(json, "children"))) {
                JSONArray array = json.getJSONArray("children");
                int num = array.length();
                for (int i = 0; i < num; i++) {
                    children.add(new ChildrenBean(array.getJSONObject(i)));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getName() {
        return name;
    }

    public ArrayList<ChildrenBean> getChildren() {
        return children;
    }

    /**
     * 子分类 (id, name, cover, as a banner item)
     */
    public static class ChildrenBean extends IndexBannerModel {

        /**
         * Only delegates to IndexBannerModel; it adds no fields.
         */
        public ChildrenBean(JSONObject json) {
            super(json);
        }
    }
}
