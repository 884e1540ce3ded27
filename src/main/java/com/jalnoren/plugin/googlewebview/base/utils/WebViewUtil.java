/*
 * Shared helpers for the web view module: the base host, chosen by the app's debug flag, and the
 * installed company apps.
 */
package com.jalnoren.plugin.googlewebview.base.utils;

import com.jalnoren.app.App;
import com.jalnoren.utils.ExtendApkUtil;

import java.util.List;

/**
 * 描述：webView 模块 公用方法
 */
public class WebViewUtil {
    /**
     * 返回 当前webView拼接的 域名地址
     */
    public static String getBaseUrl() {
        // The test host is used whenever the debug flag is set; both hosts end in a slash so paths
        // can be appended directly.
        return App.get().debug ? "https://box-test.example/" : "https://box.example/";
    }

    /**
     * 返回 当前手机安装的 本公司应用
     */
    public static List<String> getInstalledCompanyApps() {
        return ExtendApkUtil.getInstalledAppListWithJalnoren();
    }

}
