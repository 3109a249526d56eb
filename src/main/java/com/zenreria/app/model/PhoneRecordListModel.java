package com.zenreria.app.model;

import org.json.JSONObject;

/**
 * 话费流水记录 (the same keys as MiRecordListModel)
 */
public class PhoneRecordListModel extends MiRecordListModel {

    private static final long serialVersionUID = 6019542868337095123L;

    public PhoneRecordListModel(JSONObject json) {
        super(json);
    }
}
