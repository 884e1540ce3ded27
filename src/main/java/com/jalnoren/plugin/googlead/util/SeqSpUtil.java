/*
 * Reads, writes and removes string values in the app's private SharedPreferences file named by
 * SP_NAME.
 */
package com.jalnoren.plugin.googlead.util;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.collection.ArrayMap;

import com.jalnoren.app.App;
import com.jalnoren.plugin.googlead.bean.AdSeqBean;

/**
 * 广告轮播计数SP工具类
 */
public class SeqSpUtil {
    public static String SP_NAME = "SEQ_SP";
    private static ArrayMap<String, AdSeqBean> seqMap = new ArrayMap<>();
    private static ArrayMap<String, AdSeqBean> pendingSeqMap = new ArrayMap<>();

    private static SharedPreferences getPrefs() {
        return App.get().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void writeString(String key, String value) {
        // apply changes the in-memory preferences at once and writes to disk asynchronously,
        // without reporting failure.
        getPrefs().edit().putString(key, value).apply();
    }

    public static String readString(String key, String id) {
        // The id argument is the value returned when key is absent.
        return getPrefs().getString(key, id);
    }

    public static void removeKey(String key) { getPrefs().edit().remove(key).apply();}
}
