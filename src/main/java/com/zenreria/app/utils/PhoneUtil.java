/*
 * Reads every phone-number row from the device contacts provider through the context's content
 * resolver, asking only for the number and display-name columns. getPhone returns one entry per
 * row in cursor order, so a contact with two numbers appears twice. getContacts groups numbers
 * under their display name in a map that keeps the order in which names were first seen. Both walk
 * the cursor to its end and close it before returning; neither filters, sorts or removes
 * duplicates.
 */
package com.zenreria.app.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.zenreria.app.model.PhoneDto;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 读取手机通讯录
 */
public class PhoneUtil {
    public static final String NAME = ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME;
    public static final String NUM = ContactsContract.CommonDataKinds.Phone.NUMBER;
    private static Uri phoneUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;


    public static List<PhoneDto> getPhone(Context context) {
        List<PhoneDto> phoneDtos = new ArrayList<>();

        ContentResolver resolver = context.getContentResolver();
        Cursor phoneCursor = resolver.query(phoneUri, new String[]{NUM, NAME},
                null, null, null);

        while (phoneCursor.moveToNext()) {

            //得到手机号码
            String number = phoneCursor.getString(phoneCursor
                    .getColumnIndex(NUM));
            //得到联系人名称
            String name = phoneCursor.getString(phoneCursor
                    .getColumnIndex(NAME));
            phoneDtos.add(new PhoneDto(name, number));

        }
        phoneCursor.close();
        return phoneDtos;
    }


    public static LinkedHashMap<String, ArrayList<String>> getContacts(Context mContext) {
        LinkedHashMap<String, ArrayList<String>> mapContacts = new LinkedHashMap<>();
        ContentResolver resolver = mContext.getContentResolver();
        Cursor phoneCursor = resolver.query(phoneUri, new String[]{NUM, NAME},
                null, null, null);

        while (phoneCursor.moveToNext()) {

            String number = phoneCursor.getString(phoneCursor
                    .getColumnIndex(NUM));
            String name = phoneCursor.getString(phoneCursor
                    .getColumnIndex(NAME));
            // The list is created the first time a name is seen. Two rows with the same name and
            // numbers A and B end up as one key mapping to [A, B]. LinkedHashMap also accepts a
            // null name as a key.
            ArrayList<String> arrayList = mapContacts.get(name);
            if (arrayList == null) {
                arrayList = new ArrayList<>();
                mapContacts.put(name, arrayList);
            }
            arrayList.add(number);
        }
        phoneCursor.close();
        return mapContacts;
    }
}
