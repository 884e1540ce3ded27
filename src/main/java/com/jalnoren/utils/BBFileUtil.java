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
}
