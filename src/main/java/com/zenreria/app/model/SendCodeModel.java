/*
 * Wraps the codeId string returned for a sent verification code; it is set once and only read
 * back.
 */
package com.zenreria.app.model;

import com.hemaapp.hm_FrameWork.PoplarObject;

import org.json.JSONObject;

/**
 * 发送验证码
 */
public class SendCodeModel extends PoplarObject {
    private String codeId;//验证码id

    public SendCodeModel(JSONObject json) {
        codeId = get(json, "codeId");
    }

    public String getCodeId() {
        return codeId;
    }
}
