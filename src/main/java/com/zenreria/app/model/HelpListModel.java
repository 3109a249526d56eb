/*
 * Parses one help entry, made of a title and the id of its rich text, both read straight from
 * JSON.
 */
package com.zenreria.app.model;

import com.hemaapp.hm_FrameWork.PoplarObject;

import org.json.JSONObject;

/**
 * 帮助
 */
public class HelpListModel extends PoplarObject {
    private String title;//标题
    private int richId;//富文本id

    public HelpListModel(JSONObject json) {
        title = get(json, "title");
        richId = getInt(json, "richId");
    }

    public String getTitle() {
        return title;
    }

    public int getRichId() {
        return richId;
    }
}
