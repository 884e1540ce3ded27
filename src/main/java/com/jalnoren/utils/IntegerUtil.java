/*
 * Parses trimmed decimal text to an int; null, blank, non-numeric or out-of-range text gives 0.
 */
package com.jalnoren.utils;

/**
 * 数字工具
 */
public class IntegerUtil {

    /** 字符串转整数，不是数字时为 0 */
    public static int str2Int(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
