package com.jalnoren.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.File;

/**
 * 图片工具
 */
public class BitmapUtil {

    /** 从文件读取图片；文件不存在或不是图片时为 null */
    public static Bitmap getBitmapFromPath(String path) {
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }
}
