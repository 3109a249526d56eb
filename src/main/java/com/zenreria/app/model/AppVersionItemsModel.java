/*
 * Carries the latest version string, download URL and forced-update flag, read from JSON. The
 * version itself is not parsed or compared here, and mustUpdate stays the raw int.
 */
package com.zenreria.app.model;

import com.hemaapp.hm_FrameWork.PoplarObject;

import org.json.JSONObject;

/**
 * 版本信息
 */
public class AppVersionItemsModel extends PoplarObject {
    private String version;//版本号
    private String url;//下载地址
    private int mustUpdate;//是否强制更新(1是，0否)

    public AppVersionItemsModel(JSONObject json) {
        version = get(json, "version");
        url = get(json, "url");
        mustUpdate = getInt(json, "mustUpdate");
    }

    public String getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }

    public int getMustUpdate() {
        return mustUpdate;
    }
}
