package com.jalnoren.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralbetec.jalnoren.base.BBHelper;

/**
 * 应用的 SharedPreferences 读写
 */
public class SpUtil {
    private static final String SP_NAME = "jalnoren_sp";

    private static SharedPreferences sp() {
        return BBHelper.getAppContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }
}
