/*
 * Reads one value from the application's manifest meta-data, returning null for null arguments, a
 * missing entry or a lookup failure.
 */
package com.ralbetec.jalnoren.network.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 读取 AndroidManifest 中 application 的 meta-data
 */
public class ProjectHelper {

    /**
     * @return meta-data 的值；没有该项或读取失败时为 null
     */
    public static Object loadMetaData(Context context, String key) {
        if (context == null || key == null) {
            return null;
        }
        try {
            // GET_META_DATA is needed, or the returned metaData bundle is left empty.
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // The value keeps the type the Bundle holds, for example Integer or Boolean, so
            // callers must cast it.
            return metaData == null ? null : metaData.get(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
