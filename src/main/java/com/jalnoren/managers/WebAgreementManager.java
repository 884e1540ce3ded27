package com.jalnoren.managers;

import android.app.Activity;

import com.jalnoren.plugins.pao.WebViewPao;
import com.jalnoren.utils.UrlUtil;

/**
 * 描述：隐私政策、用户协议页面（网页，地址取服务端设置）；V 竖屏，H 横屏
 */
public class WebAgreementManager {

    /** 隐私政策页 */
    public static final String PRIVACY_PATH = "agreement/privacy";
    /** 用户协议页 */
    public static final String USER_PATH = "agreement/user";

    public static boolean toPrivacyAgreementV(Activity activity) {
        return open(activity, PRIVACY_PATH, "v");
    }

    public static boolean toPrivacyAgreementH(Activity activity) {
        return open(activity, PRIVACY_PATH, "h");
    }

    public static boolean toUserAgreementV(Activity activity) {
        return open(activity, USER_PATH, "v");
    }

    public static boolean toUserAgreementH(Activity activity) {
        return open(activity, USER_PATH, "h");
    }

    private static boolean open(Activity activity, String path, String orientation) {
        if (activity == null) {
            return false;
        }
        WebViewPao.openWebNavigator(UrlUtil.getServerUrl() + path + "?orientation=" + orientation);
        return true;
    }
}
