/*
 * Reads the unReadCount integer through getInt and exposes it unchanged; it keeps no other state.
 */
package com.zenreria.app.model;

import com.hemaapp.hm_FrameWork.PoplarObject;

import org.json.JSONObject;

/**
 * 未读消息数
 */
public class UnReadCountModel extends PoplarObject {
    private int unReadCount;//未读消息数

    public UnReadCountModel(JSONObject json) {
        unReadCount = getInt(json, "unReadCount");
    }

    public int getUnReadCount() {
        return unReadCount;
    }
}
