package com.jalnoren.utils;

import android.text.TextUtils;

import java.io.File;

/**
 * 描述：文件工具
 */
public class BBFileUtil {

    /** 文件是否存在（非目录） */
    public static boolean checkFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.exists() && file.isFile();
    }

    /** 应用私有目录（files）下的相对路径是否存在 */
    public static boolean checkFileInFilesDir(String relativePath) {
        if (TextUtils.isEmpty(relativePath)) {
            return false;
        }
        return new File(com.jalnoren.app.App.get().getFilesDir(), relativePath).exists();
    }

    /** 删除文件或目录（含其内容） */
    public static boolean removeFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        return delete(new File(path));
    }

    /** 删除目录（含其内容） */
    public static boolean removeDirectory(String path) {
        return removeFile(path);
    }

    private static boolean delete(File file) {
        if (!file.exists()) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }
}
