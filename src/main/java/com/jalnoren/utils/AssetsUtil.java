/*
 * Checks whether an asset path can be opened by actually opening it and closing it in finally. Any
 * exception, including a missing file, yields false.
 */
package com.jalnoren.utils;

import android.content.Context;

import java.io.InputStream;

/**
 * assets 工具
 */
public class AssetsUtil {

    /** assets 中是否有该文件 */
    public static boolean checkFileExist(Context context, String path) {
        InputStream in = null;
        try {
            in = context.getAssets().open(path);
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            IOUtil.close(in);
        }
    }
}
