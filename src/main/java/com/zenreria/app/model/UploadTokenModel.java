/*
 * Holds the single token string read from the JSON object, set once and returned as is.
 */
package com.zenreria.app.model;

import com.hemaapp.hm_FrameWork.PoplarObject;

import org.json.JSONObject;

/**
 * 上传凭证
 */
public class UploadTokenModel extends PoplarObject {
    private String token;//七牛上传token

    public UploadTokenModel(JSONObject json) {
        token = get(json, "token");
    }

    public String getToken() {
        return token;
    }
}
