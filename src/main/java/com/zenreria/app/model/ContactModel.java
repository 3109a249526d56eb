/*
 * Pairs a contact's name with the list of numbers passed in, storing that list reference as given.
 */
package com.zenreria.app.model;

import java.util.ArrayList;

/**
 * 联系人: 姓名和他的号码
 */
public class ContactModel {
    private String name;//联系人姓名
    private ArrayList<String> phones;//电话号码

    public ContactModel(String name, ArrayList<String> phones) {
        this.name = name;
        this.phones = phones;
    }
}
