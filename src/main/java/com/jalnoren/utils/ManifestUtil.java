/*
 * Reads a manifest metadata value as a string, with "" when there is no application, bundle or
 * key, and strips one leading letter from values that then continue with a digit.
 */
package com.jalnoren.utils;

import com.jalnoren.app.App;

/**
 * 清单 meta-data 读取
 */
public class ManifestUtil {

    /**
     * 取 meta-data 的字符串值；数字类值去掉打包时加的前缀字母（如 "t1600000000" → "1600000000"）。无值返回 ""
     */
    public static String getValueWithSubString(String key) {
        if (App.get() == null || App.get().METADATA == null) return "";
        Object value = App.get().METADATA.get(key);
        if (value == null) return "";
        String str = String.valueOf(value);
        // For example, "v2" becomes "2". "ab1" stays as it is because its second character is a
        // letter. A single character such as "5" is returned unchanged because the length must
        // exceed 1.
        if (str.length() > 1 && Character.isLetter(str.charAt(0)) && Character.isDigit(str.charAt(1))) {
            return str.substring(1);
        }
        return str;
    }
}
