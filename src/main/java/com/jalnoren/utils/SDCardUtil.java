package com.jalnoren.utils;

import android.os.Environment;

import java.io.File;

/**
 * 公共存储工具
 */
public class SDCardUtil {

    /** 公共存储根目录，以 / 结尾 */
    public static String getSDPATH() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
    }

    /** 目录 dir 下是否有文件 fileName */
    public static boolean checkFileExist(String dir, String fileName) {
        return new File(dir, fileName).isFile();
    }
}
