package com.zenreria.app.model;

/**
 * 联系人
 */
public class ContactModel {
}
