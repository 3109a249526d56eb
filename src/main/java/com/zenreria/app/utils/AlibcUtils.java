/*
 * Declares a class whose only member is a private log-tag string; it has no methods.
 */
package com.zenreria.app.utils;

// 阿里百川工具类
public class AlibcUtils {
    private static final String TAG = "AlibcUtils";
}
