/*
 * Supplies cached app identity values for network requests. App id, product id, channel and the
 * Google flag are read lazily from manifest metadata through the inherited loadMetaData, with the
 * metadata keys taken from string resources. Version name and code come from PackageManager, and
 * the platform code is derived from the Google flag and the default locale. Each getter returns
 * its static cache when it is non-empty and otherwise reloads, so loading is retried while
 * BBModuleManager has no context. The setters override the cache, and an empty value resets it.
 */
package com.ralbetec.jalnoren.bbnetwork.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.bbnetwork.R;
import com.ralbetec.jalnoren.network.util.ProjectHelper;

import java.util.Locale;

/**
 * 项目配置信息
 */

public class ProjectUtil extends ProjectHelper {

    /**
     * AppId
     */
    private static String appId;

    /**
     * App产品ID
     */
    private static String appProductId;

    /**
     * 版本名称
     */
    private static String versionName;

    /**
     * 版本号
     */
    private static String versionCode;

    /**
     * 渠道号
     */
    private static String channel;

    /**
     * 平台号
     */
    private static String platform;

    private static String googleFlag;

    private final static String PLATFORM_CODE_DOMESTIC = "2";
    private final static String PLATFORM_CODE_OVERSEAS = "3";

    /**
     * Fills both version fields together. If the package lookup fails they keep their old values,
     * so the getters return null and retry on their next call. Example: versionCode 42 becomes
     * "42".
     */
    private static void loadVersionInfo() {
        try {
            Context context = BBHelper.getAppContext();
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
            versionCode = info.versionCode + "";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否处于海外平台
     *
     * @return true: 不在中国大陆地区; false: 在中国大陆地区
     */
    private static boolean isNotChineseLocale() {
        // True unless the language is zh and the country is CN: zh_TW gives true, en_CN gives
        // true, zh_CN gives false.
        return !TextUtils.equals("zh", Locale.getDefault().getLanguage()) || !TextUtils.equals("CN", Locale.getDefault().getCountry());
    }

    public static String getAppId() {
        if (TextUtils.isEmpty(appId)) {
            Context context = BBModuleManager.getContext();
            if (context != null) {
                // String.valueOf turns a null metadata result into the text "null", which is
                // non-empty and so stays cached.
                appId = String.valueOf(loadMetaData(context, context.getString(R.string.bb_network_meta_data_app_id)));
            }
        }
        return appId;
    }

    public static String getAppProductId() {
        if (TextUtils.isEmpty(appProductId)) {
            Context context = BBModuleManager.getContext();
            if (context != null) {
                appProductId = String.valueOf(loadMetaData(context, context.getString(R.string.bb_network_meta_data_app_product_id)));
            }
        }
        return appProductId;
    }

    public static String getChannel() {
        if (TextUtils.isEmpty(channel)) {
            Context context = BBModuleManager.getContext();
            if (context != null) {
                channel = String.valueOf(loadMetaData(context, context.getString(R.string.bb_network_meta_data_channel)));
            }
        }
        return channel;
    }

    public static String getPlatform(){
        if (TextUtils.isEmpty(platform)) {
            // Example: Google flag false on a zh_CN device gives "2". The same device with the
            // flag true, or any other locale, gives "3". The result is cached, so later locale
            // changes are not seen.
            platform = isGoogle() || isNotChineseLocale() ? PLATFORM_CODE_OVERSEAS : PLATFORM_CODE_DOMESTIC;
        }
        return platform;
    }

    /**
     * 设备类型
     *
     * @return String
     */
    public static String getTablet() {
        // Masks the size bits of screenLayout, so large and xlarge both count as pad. The context
        // is used without a null check, so it must already be set.
        if ((BBModuleManager.getContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
            return "pad";
        } else {
            return "phone";
        }
    }

    public static String getVersionCode() {
        if (TextUtils.isEmpty(versionCode)) {
            loadVersionInfo();
        }
        return versionCode;
    }

    public static String getVersionName() {
        if (TextUtils.isEmpty(versionName)) {
            loadVersionInfo();
        }
        return versionName;
    }

    private static boolean isGoogle() {
        if (TextUtils.isEmpty(googleFlag)) {
            Context context = BBModuleManager.getContext();
            if (context != null) {
                googleFlag = String.valueOf(loadMetaData(context, context.getString(R.string.bb_network_meta_data_is_google)));
            }
        }
        // parseBoolean accepts only "true", in any case. Null or any other text, including "null",
        // gives false, and a null flag is retried on the next call.
        return Boolean.parseBoolean(googleFlag);
    }

    /**
     * 动态设置AppId
     * @param id AppId
     */
    public static void setAppId(String id){
        appId = id;
    }

    /**
     * 动态设置渠道号
     * @param c 渠道号
     */
    public static void setChannel(String c){
        channel = c;
    }

    /**
     * 动态设置平台号
     * @param p 平台号
     */
    public static void setPlatForm(String p){
        platform = p;
    }
}
