/*
 * Extracts the last path segment of a URL, with the query and fragment removed, and splits it into
 * name and extension at the last dot. Empty input yields "".
 */
package com.jalnoren.utils;

import android.text.TextUtils;

/**
 * 描述：字符串工具（地址中的文件名、后缀）
 */
public class StringUtil {

    /** 地址最后一段去掉查询串 */
    private static String lastSegment(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String path = url;
        int q = path.indexOf('?');
        // The query is cut before the fragment. For "a/b.png?x=1#y" the segment becomes "b.png",
        // and a URL ending in "/" gives "".
        if (q >= 0) path = path.substring(0, q);
        int hash = path.indexOf('#');
        if (hash >= 0) path = path.substring(0, hash);
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** 文件名（不含后缀），如 http://x/a/icon.png → icon */
    public static String getFileNameWithOutExtension(String url) {
        String name = lastSegment(url);
        int dot = name.lastIndexOf('.');
        // The last dot wins, and a leading dot does not count. "b.tar.gz" gives the name "b.tar"
        // and the extension ".gz". ".hidden" keeps ".hidden" as its name and has an empty
        // extension.
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /** 后缀（含点），如 http://x/a/icon.png → .png；无后缀返回 "" */
    public static String getEndType(String url) {
        String name = lastSegment(url);
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(dot) : "";
    }

    /** 文件名（含后缀），如 http://x/a/icon.png → icon.png */
    public static String getFileName(String url) {
        return lastSegment(url);
    }
}
