/*
 * Reads only the id string from a response object and exposes it read-only, since no setter
 * exists.
 */
package com.zenreria.app.model;

import com.hemaapp.hm_FrameWork.PoplarObject;

import org.json.JSONObject;

/**
 * 商品获取id
 */

public class GoodsGetIdByLinkModel extends PoplarObject {
    private String id;

    public GoodsGetIdByLinkModel(JSONObject json) {
        id = get(json, "id");
    }

    public String getId() {
        return id;
    }
}
