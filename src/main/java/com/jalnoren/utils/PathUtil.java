/*
 * Returns the path of the application's private files directory.
 */
package com.jalnoren.utils;

import com.jalnoren.app.App;

/**
 * 路径工具
 */
public class PathUtil {

    /** 应用私有目录（files） */
    public static String getSelfPath() {
        return App.get().getFilesDir().getPath();
    }
}
