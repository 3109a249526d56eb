/*
 * Holds one static check, true for null or zero length; text made only of whitespace counts as
 * present.
 */
package com.zenreria.app.utils;

/**
 * 字符串工具类
 */
public final class StringUtils {

    /**
     * null或空字符串
     */
    public static boolean isNull(String str) {
        return str == null || str.length() == 0;
    }
}
