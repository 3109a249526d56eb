/*
 * Holds one banner entry read from JSON; GetSysInfoModel uses it for six separate banner and
 * module lists.
 */
package com.zenreria.app.model;

import com.hemaapp.hm_FrameWork.PoplarObject;

import org.json.JSONObject;

/**
 * Banner
 */

public class IndexBannerModel extends PoplarObject{
    private String cover;
    private String name;
    private int skipType;
    /**
     * skipId is kept as a string while skipType, richId and id are ints, so it cannot be compared
     * with id without conversion.
     */
    private String skipId;
    private int richId;
    private int id;

    /**
     * Runs without a try block because get and getInt throw no checked exception, and each key
     * fills only its own field.
     */
    public IndexBannerModel(JSONObject json){
        cover =get(json,"cover");
        name =get(json,"name");
        skipType=getInt(json,"skipType");
        skipId=get(json,"skipId");
        richId =getInt(json,"richId");
        id=getInt(json,"id");
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSkipType() {
        return skipType;
    }

    public void setSkipType(int skipType) {
        this.skipType = skipType;
    }

    public String getSkipId() {
        return skipId;
    }

    public void setSkipId(String skipId) {
        this.skipId = skipId;
    }

    public int getRichId() {
        return richId;
    }

    public void setRichId(int richId) {
        this.richId = richId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
