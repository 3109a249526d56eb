/*
 * Carries five rich-text identifiers read as plain strings from one JSON object: registration
 * agreement, about page, advanced-member agreement, order-claim notes and experience notes. The
 * constructor reads every key, none is parsed further, and the getters return them unchanged.
 */
package com.zenreria.app.model;

import com.hemaapp.hm_FrameWork.PoplarObject;

import org.json.JSONObject;

/**
 * 协议设置(富文本id)
 */
public class ProtocolSettingModel extends PoplarObject {
    private String registerProtocol;//注册协议
    private String aboutUs;//关于我们
    private String advancedUserProtocol;//高级会员协议
    private String claimTbkOrder;//订单认领说明
    private String myExperienceDesc;//经验说明

    /**
     * GetSysInfoModel may pass null (protocolSetting not an object); get() then gives null for
     * every id.
     */
    public ProtocolSettingModel(JSONObject json) {
        registerProtocol = get(json, "registerProtocol");
        aboutUs = get(json, "aboutUs");
        advancedUserProtocol = get(json, "advancedUserProtocol");
        claimTbkOrder = get(json, "claimTbkOrder");
        myExperienceDesc = get(json, "myExperienceDesc");
    }

    public String getRegisterProtocol() {
        return registerProtocol;
    }

    public String getAboutUs() {
        return aboutUs;
    }

    public String getAdvancedUserProtocol() {
        return advancedUserProtocol;
    }

    public String getClaimTbkOrder() {
        return claimTbkOrder;
    }

    public String getMyExperienceDesc() {
        return myExperienceDesc;
    }
}
