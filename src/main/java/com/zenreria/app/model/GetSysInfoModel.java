/*
 * Parses the system configuration JSON into one object holding a base URL string, three int
 * settings, two nested setting objects and twelve lists of item models, six of which reuse
 * IndexBannerModel. Everything is read in the constructor inside a single try block. The scalars
 * come first, then each optional array or object in a fixed order, each behind an isNull check on
 * the key's string value. Lists start empty rather than null, so callers can iterate them whether
 * or not the response carried the key. After construction the getters hand out the live lists, and
 * the setters replace them wholesale.
 */
package com.zenreria.app.model;

import com.hemaapp.hm_FrameWork.PoplarObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 系统配置
 */
public class GetSysInfoModel extends PoplarObject {
    /**
     * Every list is created at declaration, before the constructor body runs, so a key missing
     * from the response leaves an empty list instead of null. Only a setter given null can make a
     * getter return null.
     */
    private List<MiCashOptionItemsBean> miCashOptionItems = new ArrayList<>();
    private List<IndexBannerModel> profileIndexBannerItems = new ArrayList<>();
    private List<IndexBannerModel> promotionGoodsModuleItems = new ArrayList<>();
    private List<IndexBannerModel> tbkIndexBannerItems = new ArrayList<>();
    private List<IndexBannerModel> callPhoneBannerItems = new ArrayList<>();
    private List<IndexBannerModel> promotionActivityModuleItems = new ArrayList<>();
    private List<IndexBannerModel> indexPopBannerItems = new ArrayList<>();
    private List<PromotionGoodsTypeModel> promotionGoodsTypeItems = new ArrayList<>();
    private List<GradeItemsModel> gradeItems = new ArrayList<>();
    private List<GradePrivilegeItemsModel> gradePrivilegeItems = new ArrayList<>();
    private List<ShareBgImageItemModel> shareBgImageItems = new ArrayList<>();
    private List<AppVersionItemsModel> appVersionItems = new ArrayList<>();
    /**
     * The scalars are read before any array, so a JSONException thrown later by a malformed array
     * does not undo them.
     */
    private String wapBaseUrl;
    private int daySignExperienceCount;
    private int sign7DayMiCount;
    private int miCashChargeRate;
    /**
     * Unlike the lists, these two objects start as null and stay null when their key is absent or
     * fails the isNull check, so callers must test them before use.
     */
    private CommonSettingModel commonSetting;
    private ProtocolSettingModel protocolSetting;

    /**
     * A JSONException stops parsing at the first failing step and falls into the single catch
     * below. Lists filled before that point keep their items, and every later list stays empty.
     * For example, if the third element of promotionGoodsTypeItems is not an object, the lists up
     * to indexPopBannerItems are full and promotionGoodsTypeItems holds two entries. In that case
     * commonSetting stays null, and gradeItems through appVersionItems stay empty.
     */
    public GetSysInfoModel(JSONObject json) {
        try {
            wapBaseUrl = get(json, "wapBaseUrl");
            daySignExperienceCount = getInt(json, "daySignExperienceCount");
            sign7DayMiCount = getInt(json, "sign7DayMiCount");
            miCashChargeRate = getInt(json, "miCashChargeRate");
            // The guard tests the raw value through get. getJSONArray still throws JSONException
            // if that value is present but is not an array, which sends control to the catch.
            if (!isNull(get(json, "miCashOptionItems"))) {
                JSONArray array = json.getJSONArray("miCashOptionItems");
                int num = array.length();
                // Array order is kept: an array of three objects yields three
                // MiCashOptionItemsBean entries at indexes 0, 1 and 2. getJSONObject throws if any
                // element is not an object.
                for (int i = 0; i < num; i++) {
                    miCashOptionItems.add(new MiCashOptionItemsBean(array.getJSONObject(i)));
                }
            }
            // This list and tbkIndexBannerItems, callPhoneBannerItems, promotionGoodsModuleItems,
            // promotionActivityModuleItems and indexPopBannerItems all follow the same pattern
            // into IndexBannerModel, differing only in key and target list.
            if (!isNull(get(json, "profileIndexBannerItems"))) {
                JSONArray array = json.getJSONArray("profileIndexBannerItems");
                int num = array.length();
                for (int i = 0; i < num; i++) {
                    profileIndexBannerItems.add(new IndexBannerModel(array.getJSONObject(i)));
                }
            }
            if (!isNull(get(json, "tbkIndexBannerItems"))) {
                JSONArray array = json.getJSONArray("tbkIndexBannerItems");
                int num = array.length();
                for (int i = 0; i < num; i++) {
                    tbkIndexBannerItems.add(new IndexBannerModel(array.getJSONObject(i)));
                }
            }
            if (!isNull(get(json, "callPhoneBannerItems"))) {
                JSONArray array = json.getJSONArray("callPhoneBannerItems");
                int num = array.length();
                for (int i = 0; i < num; i++) {
                    callPhoneBannerItems.add(new IndexBannerModel(array.getJSONObject(i)));
                }
            }
            if (!isNull(get(json, "promotionGoodsModuleItems"))) {
                JSONArray array = json.getJSONArray("promotionGoodsModuleItems");
                int num = array.length();
                for (int i = 0; i < num; i++) {
                    promotionGoodsModuleItems.add(new IndexBannerModel(array.getJSONObject(i)));
                }
            }
            if (!isNull(get(json, "promotionActivityModuleItems"))) {
                JSONArray array = json.getJSONArray("promotionActivityModuleItems");
                int num = array.length();
                for (int i = 0; i < num; i++) {
                    promotionActivityModuleItems.add(new IndexBannerModel(array.getJSONObject(i)));
                }
            }
            if (!isNull(get(json, "indexPopBannerItems"))) {
                JSONArray array = json.getJSONArray("indexPopBannerItems");
                int num = array.length();
                for (int i = 0; i < num; i++) {
                    indexPopBannerItems.add(new IndexBannerModel(array.getJSONObject(i)));
                }
            }
            if (!isNull(get(json, "promotionGoodsTypeItems"))) {
                JSONArray array = json.getJSONArray("promotionGoodsTypeItems");
                int num = array.length();
                for (int i = 0; i < num; i++) {
                    promotionGoodsTypeItems.add(new PromotionGoodsTypeModel(array.getJSONObject(i)));
                }
            }
            // getJSONObject throws when commonSetting is present but is not an object. That ends
            // the parse here and leaves every list after it empty.
            if (!isNull(get(json, "commonSetting"))) {
                commonSetting = new CommonSettingModel(json.getJSONObject("commonSetting"));
            }
            if (!isNull(get(json, "gradeItems"))) {
                JSONArray array = json.getJSONArray("gradeItems");
                int num = array.length();
                for (int i = 0; i < num; i++) {
                    gradeItems.add(new GradeItemsModel(array.getJSONObject(i)));
                }
            }
            if (!isNull(get(json, "gradePrivilegeItems"))) {
                JSONArray array = json.getJSONArray("gradePrivilegeItems");
                int num = array.length();
                for (int i = 0; i < num; i++) {
                    gradePrivilegeItems.add(new GradePrivilegeItemsModel(array.getJSONObject(i)));
                }
            }
            if (!isNull(get(json, "shareBgImageItems"))) {
                JSONArray array = json.getJSONArray("shareBgImageItems");
                int num = array.length();
                for (int i = 0; i < num; i++) {
                    shareBgImageItems.add(new ShareBgImageItemModel(array.getJSONObject(i)));
                }
            }
            // This loop has no braces, so only the single add statement repeats; a statement added
            // beneath it would run once, after the loop.
            if (!isNull(get(json, "appVersionItems"))) {
                JSONArray array = json.getJSONArray("appVersionItems");
                int num = array.length();
                for (int i = 0; i < num; i++)
                    appVersionItems.add(new AppVersionItemsModel(array.getJSONObject(i)));
            }
            if (!isNull(get(json, "protocolSetting"))) {
                // optJSONObject returns null instead of throwing when the value is not an object,
                // so this lookup itself cannot raise a JSONException the way the commonSetting
                // lookup can. ProtocolSettingModel then receives that null.
                protocolSetting = new ProtocolSettingModel(json.optJSONObject("protocolSetting"));
            }
        } catch (JSONException e) {
            // The exception is only printed and the constructor still returns normally, so a
            // caller can tell a partly parsed object from a complete one only by inspecting its
            // fields.
            e.printStackTrace();
        }
    }

    public String getWapBaseUrl() {
        return wapBaseUrl;
    }

    public void setWapBaseUrl(String wapBaseUrl) {
        this.wapBaseUrl = wapBaseUrl;
    }

    public int getDaySignExperienceCount() {
        return daySignExperienceCount;
    }

    public void setDaySignExperienceCount(int daySignExperienceCount) {
        this.daySignExperienceCount = daySignExperienceCount;
    }

    public int getSign7DayMiCount() {
        return sign7DayMiCount;
    }

    public void setSign7DayMiCount(int sign7DayMiCount) {
        this.sign7DayMiCount = sign7DayMiCount;
    }

    public int getMiCashChargeRate() {
        return miCashChargeRate;
    }

    public void setMiCashChargeRate(int miCashChargeRate) {
        this.miCashChargeRate = miCashChargeRate;
    }

    /**
     * Returns the live list, not a copy, so adding to it or clearing it changes this model for
     * every holder of the reference.
     */
    public List<MiCashOptionItemsBean> getMiCashOptionItems() {
        return miCashOptionItems;
    }

    /**
     * Replaces the list reference; passing null makes later getter calls return null instead of an
     * empty list.
     */
    public void setMiCashOptionItems(List<MiCashOptionItemsBean> miCashOptionItems) {
        this.miCashOptionItems = miCashOptionItems;
    }

    public List<IndexBannerModel> getProfileIndexBannerItems() {
        return profileIndexBannerItems;
    }

    public void setProfileIndexBannerItems(List<IndexBannerModel> profileIndexBannerItems) {
        this.profileIndexBannerItems = profileIndexBannerItems;
    }

    public List<IndexBannerModel> getPromotionGoodsModuleItems() {
        return promotionGoodsModuleItems;
    }

    public void setPromotionGoodsModuleItems(List<IndexBannerModel> promotionGoodsModuleItems) {
        this.promotionGoodsModuleItems = promotionGoodsModuleItems;
    }

    public List<IndexBannerModel> getPromotionActivityModuleItems() {
        return promotionActivityModuleItems;
    }

    public void setPromotionActivityModuleItems(List<IndexBannerModel> promotionActivityModuleItems) {
        this.promotionActivityModuleItems = promotionActivityModuleItems;
    }

    public List<PromotionGoodsTypeModel> getPromotionGoodsTypeItems() {
        return promotionGoodsTypeItems;
    }

    public void setPromotionGoodsTypeItems(List<PromotionGoodsTypeModel> promotionGoodsTypeItems) {
        this.promotionGoodsTypeItems = promotionGoodsTypeItems;
    }

    public CommonSettingModel getCommonSetting() {
        return commonSetting;
    }

    public void setCommonSetting(CommonSettingModel commonSetting) {
        this.commonSetting = commonSetting;
    }

    public List<IndexBannerModel> getTbkIndexBannerItems() {
        return tbkIndexBannerItems;
    }

    public void setTbkIndexBannerItems(List<IndexBannerModel> tbkIndexBannerItems) {
        this.tbkIndexBannerItems = tbkIndexBannerItems;
    }

    public List<GradeItemsModel> getGradeItems() {
        return gradeItems;
    }

    public void setGradeItems(List<GradeItemsModel> gradeItems) {
        this.gradeItems = gradeItems;
    }

    public List<GradePrivilegeItemsModel> getGradePrivilegeItems() {
        return gradePrivilegeItems;
    }

    public void setGradePrivilegeItems(List<GradePrivilegeItemsModel> gradePrivilegeItems) {
        this.gradePrivilegeItems = gradePrivilegeItems;
    }

    public List<ShareBgImageItemModel> getShareBgImageItems() {
        return shareBgImageItems;
    }

    public void setShareBgImageItems(List<ShareBgImageItemModel> shareBgImageItems) {
        this.shareBgImageItems = shareBgImageItems;
    }

    public ProtocolSettingModel getProtocolSetting() {
        return protocolSetting;
    }

    public void setProtocolSetting(ProtocolSettingModel protocolSetting) {
        this.protocolSetting = protocolSetting;
    }


    /**
     * Holds four int values read by getInt from one element of miCashOptionItems. It extends
     * PoplarObject so that the unqualified getInt calls resolve.
     */
    public static class MiCashOptionItemsBean extends PoplarObject {
        private int id;
        private int mi;
        private int sort;
        private int isShow;

        public MiCashOptionItemsBean(JSONObject json) {
            id = getInt(json, "id");
            mi = getInt(json, "mi");
            sort = getInt(json, "sort");
            isShow = getInt(json, "isShow");
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getMi() {
            return mi;
        }

        public void setMi(int mi) {
            this.mi = mi;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public int getIsShow() {
            return isShow;
        }

        public void setIsShow(int isShow) {
            this.isShow = isShow;
        }
    }

    public List<AppVersionItemsModel> getAppVersionItems() {
        return appVersionItems;
    }

    public void setAppVersionItems(List<AppVersionItemsModel> appVersionItems) {
        this.appVersionItems = appVersionItems;
    }

    public List<IndexBannerModel> getCallPhoneBannerItems() {
        return callPhoneBannerItems;
    }

    public void setCallPhoneBannerItems(List<IndexBannerModel> callPhoneBannerItems) {
        this.callPhoneBannerItems = callPhoneBannerItems;
    }

    public List<IndexBannerModel> getIndexPopBannerItems() {
        return indexPopBannerItems;
    }

    public void setIndexPopBannerItems(List<IndexBannerModel> indexPopBannerItems) {
        this.indexPopBannerItems = indexPopBannerItems;
    }
}
