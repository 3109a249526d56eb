/*
 * Wraps the single isExists code from a JSON reply: the constructor reads it through the inherited
 * getInt, and the accessors then expose or overwrite that integer.
 */
package com.zenreria.app.model;

import com.hemaapp.hm_FrameWork.PoplarObject;

import org.json.JSONObject;

/**
 * 返回数据
 *
 */
public class UserExistsModel extends PoplarObject {
    private int isExists;//    邮箱注册：0-不存在、1-已存在；手机注册：0-不存在、1-未设置密码、2-已设置密码,

    public UserExistsModel(JSONObject json) {
        super();
        this.isExists = getInt(json, "isExists");
    }

    public int getIsExists() {
        return isExists;
    }

    public void setIsExists(int isExists) {
        this.isExists = isExists;
    }
}
