package com.jalnoren.utils;

import android.text.TextUtils;

import com.jalnoren.app.App;

/**
 * 清单 meta-data 工具
 */
public class ManifestUtil {

    /**
     * 取名为 tag 的 meta-data 字符串值。值以 tag 开头时（为使 aapt 保留数字/长串为字符串而加的前缀）去掉该前缀。
     *
     * @return 没有该项时返回 ""
     */
    public static String getValueWithSubString(String tag) {
        if (TextUtils.isEmpty(tag)) return "";
        Object value = App.getMetaData().get(tag);
        if (value == null) return "";
        String s = String.valueOf(value);
        return s.startsWith(tag) ? s.substring(tag.length()) : s;
    }
}
