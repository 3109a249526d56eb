/*
 * Parses one message from JSON: title, content, creation time kept as the server's string, and
 * keytype as an int code.
 */
package com.zenreria.app.model;

import com.hemaapp.hm_FrameWork.PoplarObject;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 消息
 */
public class MsgListModel extends PoplarObject implements Serializable {

    private static final long serialVersionUID = -5208793315926481720L;
    private String title;//标题
    private String content;//内容
    private String createTime;//创建时间
    private int keytype;//消息类型

    /**
     * Times are not parsed, so any formatting or sorting by date must work on the raw string.
     */
    public MsgListModel(JSONObject json) {
        title = get(json, "title");
        content = get(json, "content");
        createTime = get(json, "createTime");
        keytype = getInt(json, "keytype");
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getKeytype() {
        return keytype;
    }
}
