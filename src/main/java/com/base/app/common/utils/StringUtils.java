/*
 * Treats null and zero-length text alike as empty.
 */
package com.base.app.common.utils;

/**
 * 字符串
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
