/*
 * Holds one shipping address parsed from a JSON object through the PoplarObject helpers, with
 * read-only getters. The region is kept as separate province, city and district strings plus a
 * street line, so showing a full address means joining them. isDefault is kept as the raw int
 * flag, not a boolean.
 */
package com.zenreria.app.model;

import com.hemaapp.hm_FrameWork.PoplarObject;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 收货地址
 */
public class AddressListModel extends PoplarObject implements Serializable {

    private static final long serialVersionUID = 4630918275514370213L;
    private int id;//地址id
    private String linkman;//收货人
    private String phone;//联系电话
    private String province;//省
    private String city;//市
    private String district;//区县
    private String address;//详细地址
    private int isDefault;//是否默认(1是，0否)

    /**
     * Every field is read once here, and there are no setters, so a changed address means parsing
     * a new object.
     */
    public AddressListModel(JSONObject json) {
        id = getInt(json, "id");
        linkman = get(json, "linkman");
        phone = get(json, "phone");
        province = get(json, "province");
        city = get(json, "city");
        district = get(json, "district");
        address = get(json, "address");
        isDefault = getInt(json, "isDefault");
    }

    public int getId() {
        return id;
    }

    public String getLinkman() {
        return linkman;
    }

    public String getPhone() {
        return phone;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddress() {
        return address;
    }

    public int getIsDefault() {
        return isDefault;
    }
}
