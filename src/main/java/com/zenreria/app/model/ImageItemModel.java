/*
 * Wraps a single image URL read from the url key; other models build lists of it from nested JSON
 * arrays.
 */
package com.zenreria.app.model;

import com.hemaapp.hm_FrameWork.PoplarObject;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 图片
 */
public class ImageItemModel extends PoplarObject implements Serializable {

    private static final long serialVersionUID = -2817604460893171520L;
    private String url;//图片地址

    public ImageItemModel(JSONObject json) {
        url = get(json, "url");
    }

    public String getUrl() {
        return url;
    }
}
