/*
 * Parses one message category row: name, icon, latest message text and time, read flag and type.
 * isRead is the only mutable field, so a screen can mark the row read locally, for example with
 * setIsRead(1), without fetching it again.
 */
package com.zenreria.app.model;

import com.hemaapp.hm_FrameWork.PoplarObject;

import org.json.JSONObject;

/**
 * 消息类型
 */
public class MsgTypeListModel extends PoplarObject {
    private String title;//类型名称
    private String createTime;//最新消息时间
    private String iconUrl;//图标
    private String content;//最新消息内容
    private int isRead;//是否已读(1是，0否)
    private String type;//消息类型

    public MsgTypeListModel(JSONObject json) {
        title = get(json, "title");
        createTime = get(json, "createTime");
        iconUrl = get(json, "iconUrl");
        content = get(json, "content");
        isRead = getInt(json, "isRead");
        type = get(json, "type");
    }

    public String getTitle() {
        return title;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getContent() {
        return content;
    }

    public int getIsRead() {
        return isRead;
    }

    /**
     * Only changes this object; nothing here tells the server or updates the stored unread flags.
     */
    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public String getType() {
        return type;
    }
}
