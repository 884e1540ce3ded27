/*
 * File paths are built once, in static fields, the first time Path is touched. SELF_PATH calls
 * App.get(), so Path must not be used before App.onCreate has set the application instance.
 */
package com.jalnoren.app;

import android.os.Environment;

import java.io.File;

/**
 * 常量
 */
public class C {

    /** 文件路径 */
    public static class Path {
        /** 公共存储根目录（多个应用共享） */
        public static final String PUBLIC_PATH = Environment.getExternalStorageDirectory()
                + File.separator + "jalnoren" + File.separator;
        /** 应用私有目录 */
        public static final String SELF_PATH = App.get().getFilesDir().getPath();
        /** 无公共存储权限时，外部存储中的应用目录 */
        public static final String SDCARD_SELF_PATH = externalSelfPath();
        /** 图标缓存目录 */
        public static final String ICON_PATH = PUBLIC_PATH + "icon";
        /** 防误触 Banner 数据目录 */
        public static final String SELF_BANNER_PREVENT_PATH = SELF_PATH + File.separator + "banner_prevent" + File.separator;

        /**
         * Falls back to the private files directory when external storage is not available.
         * Depends on SELF_PATH being declared, and so initialized, earlier in the class.
         */
        private static String externalSelfPath() {
            File dir = App.get().getExternalFilesDir(null);
            return (dir != null ? dir.getPath() : SELF_PATH) + File.separator;
        }
    }
}
