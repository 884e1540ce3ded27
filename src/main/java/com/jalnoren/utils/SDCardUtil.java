package com.jalnoren.utils;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

/**
 * SD 卡工具
 */
public class SDCardUtil {

    /** SD 卡根目录（以分隔符结尾） */
    public static String getSDPATH() {
        return Environment.getExternalStorageDirectory().getPath() + File.separator;
    }

    /** 文件是否存在 */
    public static boolean checkFileExist(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /** 删除 SD 卡上的文件或目录 */
    public static boolean deleteFile4SDCard(String path) {
        return BBFileUtil.removeFile(path);
    }
}
