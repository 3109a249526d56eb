/*
 * Parses one level privilege: a required grade, a comparison operator kept as text, and two icon
 * addresses. No comparison against a user's grade happens here.
 */
package com.zenreria.app.model;

import com.hemaapp.hm_FrameWork.PoplarObject;

import org.json.JSONObject;

/**
 * 等级特权
 */
public class GradePrivilegeItemsModel extends PoplarObject {
    private String name;//特权名称
    private int grade;//所需等级
    private String gradeOperate;//等级比较方式("="或">")
    private String icon;//图标
    private String selectedIcon;//已获得时的图标

    public GradePrivilegeItemsModel(JSONObject json) {
        name = get(json, "name");
        grade = getInt(json, "grade");
        gradeOperate = get(json, "gradeOperate");
        icon = get(json, "icon");
        selectedIcon = get(json, "selectedIcon");
    }

    public String getName() {
        return name;
    }

    public int getGrade() {
        return grade;
    }

    public String getGradeOperate() {
        return gradeOperate;
    }

    public String getIcon() {
        return icon;
    }

    public String getSelectedIcon() {
        return selectedIcon;
    }
}
