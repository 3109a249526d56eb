/*
 * Adds nothing to ImageItemModel except its own serialVersionUID; parsing is entirely the
 * parent's.
 */
package com.zenreria.app.model;

import org.json.JSONObject;

/**
 * 分享背景图
 */
public class ShareBgImageItemModel extends ImageItemModel {

    private static final long serialVersionUID = 1270418851613420954L;

    public ShareBgImageItemModel(JSONObject json) {
        super(json);
    }
}
