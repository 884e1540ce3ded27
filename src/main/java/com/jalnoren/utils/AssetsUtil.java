package com.jalnoren.utils;

import android.content.Context;

import java.io.InputStream;

/**
 * assets 资源工具
 */
public class AssetsUtil {

    /**
     * assets 中是否有该文件
     *
     * @param path assets 内的相对路径，如 res/mov/xx.mp4
     */
    public static boolean checkFileExist(Context context, String path) {
        if (context == null || path == null || path.isEmpty()) return false;
        try {
            InputStream is = context.getAssets().open(path);
            is.close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
