package com.jalnoren.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jalnoren.app.App;

import java.io.File;
import java.io.InputStream;

/**
 * 图片读取工具
 */
public class BitmapUtil {

    /** 读本地图片，文件不存在或解码失败返回 null */
    public static Bitmap getBitmapFromPath(String path) {
        if (path == null || !new File(path).isFile()) return null;
        try {
            return BitmapFactory.decodeFile(path);
        } catch (Exception e) {
            return null;
        }
    }

    /** 读 assets 内图片，失败返回 null */
    public static Bitmap getBitmapFromAssets(String path) {
        if (path == null) return null;
        try (InputStream is = App.get().getAssets().open(path)) {
            return BitmapFactory.decodeStream(is);
        } catch (Exception e) {
            return null;
        }
    }
}
