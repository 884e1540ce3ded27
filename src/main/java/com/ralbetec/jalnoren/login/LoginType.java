/*
 * Maps each login channel to a numeric index and a display name, looks up a display name by index,
 * and picks one of the three Huawei variants from the app's manifest meta-data. Several constants
 * share the display name 华为, so the name alone does not identify a constant.
 */
package com.ralbetec.jalnoren.login;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * Description: 登录类型<br/>
 */
public enum LoginType {
    /**
     * 微信登录
     */
    WECHAT(1, "微信"),
    /**
     * 华为登录
     */
    HUAWEI(2, "华为"),
    /**
     * OPPO登录
     */
    OPPO(3, "OPPO"),
    /**
     * Vivo登录
     */
    VIVO(4, "VIVO"),
    /**
     * 小米登录
     */
    XIAOMI(5, "XIAOMI"),
    /**
     * 华为登录
     */
    HUAWEI2(6, "华为"),
    /**
     * 华为登录
     */
    HUAWEI3(7, "华为"),
    /**
     * 闪验
     */
    SHANYAN(8, "闪验"),
    /**
     * 微信二维码登录
     */
    WECHAT_QR_CODE(9, "微信二维码");

    private int index;
    private String name;

    LoginType(int index, String name) {
        this.index = index;
        this.name = name;
    }

    /**
     * Scans values() in declaration order and returns the display name of the first constant whose
     * index matches, or null when none does; for example 6 gives 华为 and 10 gives null.
     */
    public static String getName(int index) {
        for (LoginType loginType : LoginType.values()) {
            if (loginType.getIndex() == index) {
                return loginType.name;
            }
        }
        return null;
    }

    public String getName() {
        return this.name;
    }

    public int getIndex() {
        return this.index;
    }

    /**
     * 获取华为渠道的实际登录类型
     */
    public static LoginType getHuaweiLoginType(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo appInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo.metaData == null) return HUAWEI;
            // name() here is the enum's constant name, not the display-name field, so the key read
            // is JALNOREN_LOGIN_HUAWEI2; HUAWEI2 wins when both variant keys are set.
            String huawei = appInfo.metaData.getString("JALNOREN_LOGIN_" + HUAWEI2.name());
            if (!TextUtils.isEmpty(huawei)) {
                return HUAWEI2;
            }
            huawei = appInfo.metaData.getString("JALNOREN_LOGIN_" + HUAWEI3.name());
            if (!TextUtils.isEmpty(huawei)) {
                return HUAWEI3;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Reached when neither variant key holds a non-empty value, or when the package lookup
        // fails.
        return HUAWEI;
    }
}
