/*
 * Builds the external-storage root path with a trailing slash and checks or deletes files by path.
 * A null path yields false without touching the filesystem.
 */
package com.jalnoren.utils;

import android.os.Environment;

import java.io.File;

/**
 * 公共存储（SD 卡）文件工具
 */
public class SDCardUtil {

    /** 公共存储根目录，以 / 结尾 */
    public static String getSDPATH() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
    }

    /** 文件是否存在 */
    public static boolean checkFileExist(String path) {
        return path != null && new File(path).isFile();
    }

    /** 目录 dir 下文件 fileName 是否存在 */
    public static boolean checkFileExist(String dir, String fileName) {
        return checkFileExist(dir + fileName);
    }

    /** 删除文件 */
    public static boolean deleteFile4SDCard(String path) {
        // File.delete returns false for a missing file or a non-empty directory.
        return path != null && new File(path).delete();
    }
}
