package com.jalnoren.utils;

import android.text.TextUtils;

/**
 * 字符串工具
 */
public class StringUtil {

    /**
     * 取路径或 URL 的文件名（最后一个 / 之后，去掉 ? 之后的参数）
     */
    public static String getFileName(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        String name = path;
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        return name.substring(name.lastIndexOf('/') + 1);
    }
}
