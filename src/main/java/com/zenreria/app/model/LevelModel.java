/*
 * Reads eleven int settings for a graded level scheme from one JSON object and exposes them
 * through getters and setters. Levels one to three each have an Experience value, and all four
 * levels have a BackRate and a BackMultiple, so there is no level4Experience field. Values are
 * stored as read: nothing here checks that experience thresholds rise from level to level or that
 * rates fall within any range.
 */
package com.zenreria.app.model;

import com.hemaapp.hm_FrameWork.PoplarObject;

import org.json.JSONObject;

/**
 * 等级
 */

public class LevelModel extends PoplarObject {
    /**
     * Fields and reads are mixed rather than grouped by level. Each getInt call is independent, so
     * their order has no effect on the result.
     */
    private int level1Experience;
    private int level4BackRate;
    private int level2Experience;
    private int level4BackMultiple;
    private int level3BackMultiple;
    private int level3BackRate;
    private int level2BackRate;
    private int level3Experience;
    private int level2BackMultiple;
    private int level1BackRate;
    private int level1BackMultiple;

    /**
     * To look up a level by number, a caller has to pick the getter by hand. For example, level 2
     * maps to getLevel2Experience, getLevel2BackRate and getLevel2BackMultiple, while level 4
     * experience has no getter at all.
     */
    public LevelModel(JSONObject json){
        level1Experience=getInt(json,"level1Experience");
        level4BackRate=getInt(json,"level4BackRate");
        level2Experience=getInt(json,"level2Experience");
        level4BackMultiple=getInt(json,"level4BackMultiple");
        level3BackMultiple=getInt(json,"level3BackMultiple");
        level3BackRate=getInt(json,"level3BackRate");
        level2BackRate=getInt(json,"level2BackRate");
        level3Experience=getInt(json,"level3Experience");
        level2BackMultiple=getInt(json,"level2BackMultiple");
        level1BackRate=getInt(json,"level1BackRate");
        level1BackMultiple=getInt(json,"level1BackMultiple");
    }

    public int getLevel1Experience() {
        return level1Experience;
    }

    public void setLevel1Experience(int level1Experience) {
        this.level1Experience = level1Experience;
    }

    /**
     * Level 4 values are read and stored like the others, even though this model has no level 4
     * experience threshold.
     */
    public int getLevel4BackRate() {
        return level4BackRate;
    }

    public void setLevel4BackRate(int level4BackRate) {
        this.level4BackRate = level4BackRate;
    }

    public int getLevel2Experience() {
        return level2Experience;
    }

    public void setLevel2Experience(int level2Experience) {
        this.level2Experience = level2Experience;
    }

    public int getLevel4BackMultiple() {
        return level4BackMultiple;
    }

    public void setLevel4BackMultiple(int level4BackMultiple) {
        this.level4BackMultiple = level4BackMultiple;
    }

    public int getLevel3BackMultiple() {
        return level3BackMultiple;
    }

    public void setLevel3BackMultiple(int level3BackMultiple) {
        this.level3BackMultiple = level3BackMultiple;
    }

    public int getLevel3BackRate() {
        return level3BackRate;
    }

    public void setLevel3BackRate(int level3BackRate) {
        this.level3BackRate = level3BackRate;
    }

    public int getLevel2BackRate() {
        return level2BackRate;
    }

    public void setLevel2BackRate(int level2BackRate) {
        this.level2BackRate = level2BackRate;
    }

    public int getLevel3Experience() {
        return level3Experience;
    }

    public void setLevel3Experience(int level3Experience) {
        this.level3Experience = level3Experience;
    }

    public int getLevel2BackMultiple() {
        return level2BackMultiple;
    }

    public void setLevel2BackMultiple(int level2BackMultiple) {
        this.level2BackMultiple = level2BackMultiple;
    }

    public int getLevel1BackRate() {
        return level1BackRate;
    }

    public void setLevel1BackRate(int level1BackRate) {
        this.level1BackRate = level1BackRate;
    }

    public int getLevel1BackMultiple() {
        return level1BackMultiple;
    }

    public void setLevel1BackMultiple(int level1BackMultiple) {
        this.level1BackMultiple = level1BackMultiple;
    }
}
