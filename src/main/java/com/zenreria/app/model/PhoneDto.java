/*
 * Pairs one contact name with one phone number, both stored as given.
 */
package com.zenreria.app.model;

/**
 * 通讯录电话
 */
public class PhoneDto {
    private String name;//联系人姓名
    private String number;//电话号码

    public PhoneDto(String name, String number) {
        this.name = name;
        this.number = number;
    }
}
