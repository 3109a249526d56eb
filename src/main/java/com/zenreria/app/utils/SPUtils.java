/*
 * Lets callers store, read, remove and clear typed SharedPreferences values by key with one static
 * call. Every operation first resolves a preferences file through getSharedPreferences. That
 * lookup falls back to a fixed default file when StringUtils.isNull accepts the given name, and
 * the overloads without a file name pass that default explicitly. Writes go through an editor and
 * apply(), which updates the in-memory copy at once and writes to disk in the background. A read
 * right after a write therefore sees the new value even if the disk write has not finished. Reads
 * return the caller's default when the key is absent.
 */
package com.zenreria.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * sp工具类
 */
public final class SPUtils {
    /**
     * This is the file used when no usable name is given. Every overload without a file-name
     * parameter targets it.
     */
    public static final String DEFAULT_FILE_NAME = "inspurXmlFile";

    /**
     * The class holds no state, so instances serve no purpose; all members are static.
     */
    public SPUtils() {
    }

    //获取SharedPreferences对象
    private static SharedPreferences getSharedPreferences(Context context, String fileName) {
        // MODE_PRIVATE keeps the file readable only by this app. The same context and name return
        // the same shared instance, so every helper here works on one object per file name.
        return StringUtils.isNull(fileName) ? context.getSharedPreferences(DEFAULT_FILE_NAME, Context.MODE_PRIVATE)
                : context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    //putString
    public static void putString(Context context, String key, String value, String fileName) {
        // Store values between instances here
        SharedPreferences preferences = getSharedPreferences(context, fileName);
        SharedPreferences.Editor editor = preferences.edit();
        // Each put opens its own editor and applies a single key. Storing several values this way
        // schedules one write per call.
        editor.putString(key, value);
        editor.apply();
    }

    public static void putString(Context context, String key, String value) {
        putString(context, key, value, DEFAULT_FILE_NAME);
    }

    //putInt
    public static void putInt(Context context, String key, int value, String fileName) {
        // Store values between instances here
        SharedPreferences preferences = getSharedPreferences(context, fileName);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static void putInt(Context context, String key, int value) {
        putInt(context, key, value, DEFAULT_FILE_NAME);
    }

    //putFloat
    public static void putFloat(Context context, String key, float value, String fileName) {
        // Store values between instances here
        SharedPreferences preferences = getSharedPreferences(context, fileName);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putFloat(key, value);
        editor.apply();
    }

    public static void putFloat(Context context, String key, float value) {
        putFloat(context, key, value, DEFAULT_FILE_NAME);
    }

    //putLong
    public static void putLong(Context context, String key, long value, String fileName) {
        // Store values between instances here
        SharedPreferences preferences = getSharedPreferences(context, fileName);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public static void putLong(Context context, String key, long value) {
        putLong(context, key, value, DEFAULT_FILE_NAME);
    }

    //putBoolean
    public static void putBoolean(Context context, String key, boolean value, String fileName) {
        // Store values between instances here
        SharedPreferences preferences = getSharedPreferences(context, fileName);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        putBoolean(context, key, value, DEFAULT_FILE_NAME);
    }

    //getString
    public static String getString(Context context, String key, String defValue, String fileName) {
        // Access the current SharedPreferences object
        SharedPreferences preferences = getSharedPreferences(context, fileName);
        // The stored type must match the getter. Reading a key that was written with a different
        // type throws ClassCastException instead of returning defValue; this holds for every typed
        // getter below.
        return preferences.getString(key, defValue);
    }

    public static int getInt(Context context, String key, int defValue, String fileName) {
        // Access the current SharedPreferences object
        SharedPreferences preferences = getSharedPreferences(context, fileName);
        return preferences.getInt(key, defValue);
    }

    public static float getFloat(Context context, String key, float defValue, String fileName) {
        // Access the current SharedPreferences object
        SharedPreferences preferences = getSharedPreferences(context, fileName);
        return preferences.getFloat(key, defValue);
    }

    public static long getLong(Context context, String key, long defValue, String fileName) {
        // Access the current SharedPreferences object
        SharedPreferences preferences = getSharedPreferences(context, fileName);
        return preferences.getLong(key, defValue);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue, String fileName) {
        // Access the current SharedPreferences object
        SharedPreferences preferences = getSharedPreferences(context, fileName);
        return preferences.getBoolean(key, defValue);
    }

    public static String getString(Context context, String key, String defValue) {
        return getString(context, key, defValue, DEFAULT_FILE_NAME);
    }

    public static int getInt(Context context, String key, int defValue) {
        return getInt(context, key, defValue, DEFAULT_FILE_NAME);
    }

    public static float getFloat(Context context, String key, float defValue) {
        return getFloat(context, key, defValue, DEFAULT_FILE_NAME);
    }

    public static long getLong(Context context, String key, long defValue) {
        return getLong(context, key, defValue, DEFAULT_FILE_NAME);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getBoolean(context, key, defValue, DEFAULT_FILE_NAME);
    }

    //移除指定数据
    public static void removeData(Context context, String key, String fileName) {
        SharedPreferences preferences = getSharedPreferences(context, fileName);
        SharedPreferences.Editor editor = preferences.edit();
        // Removing a key that does not exist leaves the file unchanged.
        editor.remove(key).apply();
    }

    public static void removeData(Context context, String key) {
        removeData(context, key, DEFAULT_FILE_NAME);
    }

    //清空数据
    public static void clearDataFile(Context context, String fileName) {
        SharedPreferences preferences = getSharedPreferences(context, fileName);
        SharedPreferences.Editor editor = preferences.edit();
        // clear() wipes every key in the named file, including keys written by code other than
        // this class.
        editor.clear().apply();
    }

    public static void clearDataFile(Context context) {
        clearDataFile(context, DEFAULT_FILE_NAME);
    }
}
