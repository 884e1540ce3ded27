/*
 * Gets a named key-value store from SpManager.
 */
package com.ralbetec.android.base.util;

import com.ralbetec.android.base.module.IPersist;
import com.ralbetec.android.persist.sp.SpManager;

/**
 * 按文件名取得的备用键值存储
 */
public class SpUtilBackups {
    public static IPersist getInstance(String name) {
        return SpManager.getSp(name);
    }
}
