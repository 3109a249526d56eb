/*
 * Parses a privilege name and a nested image array from a JSON object into ImageItemModel entries.
 */
package com.zenreria.app.model;

import com.hemaapp.hm_FrameWork.PoplarObject;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 高级特权
 */
public class AdvancedPrivilegeModel extends PoplarObject implements Serializable {

    private static final long serialVersionUID = 7365240935180448611L;
    private String name;//特权名称
    private ArrayList<ImageItemModel> multiImageItems = new ArrayList<>();//特权图片(按等级)

    public AdvancedPrivilegeModel(JSONObject json) {
        name = get(json, "name");
        try {
            // The array is read only when the key's string form passes the framework's isNull
            // check; otherwise the list stays empty, never null.
            if (!isNull(get(json, "multiImageItems"))) {
                JSONArray array = json.getJSONArray("multiImageItems");
                int num = array.length();
                for (int i = 0; i < num; i++) {
                    multiImageItems.add(new ImageItemModel(array.getJSONObject(i)));
                }
            }
        } catch (JSONException e) {
            // A malformed element ends the loop but keeps the images added before it; if the third
            // of four elements is not an object, the list holds two.
            e.printStackTrace();
        }
    }

    public String getName() {
        return name;
    }

    public ArrayList<ImageItemModel> getMultiImageItems() {
        return multiImageItems;
    }
}
