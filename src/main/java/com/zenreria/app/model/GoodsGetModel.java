/*
 * Extends the goods list model with detail data. The parent constructor parses the shared fields
 * first, then this one adds richId and a list of image models.
 */
package com.zenreria.app.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品详情
 */

public class GoodsGetModel extends GoodsListModel implements Serializable {

    /**
     * Fixed so that serialized instances stay readable while the class shape stays compatible.
     * Changing it makes previously stored forms fail to deserialize.
     */
    private static final long serialVersionUID = -6830027824434780845L;
    private ArrayList<ImageItemModel> imageItems = new ArrayList<>();
    private int richId;

    public GoodsGetModel(JSONObject json) {
        super(json);
        // richId is set before the image array is read, so a malformed image element leaves richId
        // intact and imageItems holding only the elements before it.
        try {
            richId = getInt(json, "richId");
            if (!isNull(get(json, "imageItems"))) {
                JSONArray array = json.getJSONArray("imageItems");
                int num = array.length();
                for (int i = 0; i < num; i++) {
                    imageItems.add(new ImageItemModel(array.getJSONObject(i)));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public int getRichId() {
        return richId;
    }

    public void setRichId(int richId) {
        this.richId = richId;
    }

    public ArrayList<ImageItemModel> getImageItems() {
        return imageItems;
    }

    public void setImageItems(ArrayList<ImageItemModel> imageItems) {
        this.imageItems = imageItems;
    }
}
