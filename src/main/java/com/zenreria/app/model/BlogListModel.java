/*
 * Parses one material post: its text, a comma-separated tag string split into an array, and image
 * entries from a nested array.
 */
package com.zenreria.app.model;

import com.hemaapp.hm_FrameWork.PoplarObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 素材
 */
public class BlogListModel extends PoplarObject {
    private String content;//内容
    /**
     * Starts empty and is only added to, so getBanner never returns null.
     */
    private List<BannerBean> banner = new ArrayList<>();//图片
    /**
     * Never null: the tag adapter reads tags.length.
     */
    private String[] tags = new String[0];//标签

    public BlogListModel(JSONObject json) {
        content = get(json, "content");
        // 标签以逗号分隔："a,b,c"
        if (!isNull(get(json, "tags"))) {
            // String.split drops trailing empty strings but keeps inner ones, so "a,b," gives [a,
            // b] while "a,,b" gives [a, "", b].
            tags = get(json, "tags").split(",");
        }
        try {
            // A bad banner element stops parsing, keeping the images added before it.
            if (!isNull(get(json, "banner"))) {
                JSONArray array = json.getJSONArray("banner");
                int num = array.length();
                for (int i = 0; i < num; i++) {
                    banner.add(new BannerBean(array.getJSONObject(i)));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getContent() {
        return content;
    }

    public List<BannerBean> getBanner() {
        return banner;
    }

    public String[] getTags() {
        return tags;
    }

    /**
     * 素材图片
     */
    public static class BannerBean extends PoplarObject {
        private String url;//图片地址

        public BannerBean(JSONObject json) {
            url = get(json, "url");
        }

        public String getUrl() {
            return url;
        }
    }
}
