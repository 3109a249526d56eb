/*
 * Keeps only the login token; the presenters read it through getToken when sending user requests.
 */
package com.zenreria.app.model;

import com.hemaapp.hm_FrameWork.PoplarObject;

import org.json.JSONObject;

/**
 * 登录用户
 */
public class User extends PoplarObject {
    private String token;//登录令牌

    public User(JSONObject json) {
        token = get(json, "token");
    }

    public String getToken() {
        return token;
    }
}
