/*
 * Declares an empty class with no fields or methods.
 */
package com.zenreria.app.fragment;

public class AddressBookFragment {
}
