/*
 * Parses one level, made of its display name and the experience needed to reach it, both read
 * straight from JSON.
 */
package com.zenreria.app.model;

import com.hemaapp.hm_FrameWork.PoplarObject;

import org.json.JSONObject;

/**
 * 等级
 */
public class GradeItemsModel extends PoplarObject {
    private String name;//等级名称
    private int experience;//所需经验

    public GradeItemsModel(JSONObject json) {
        name = get(json, "name");
        experience = getInt(json, "experience");
    }

    public String getName() {
        return name;
    }

    public int getExperience() {
        return experience;
    }
}
