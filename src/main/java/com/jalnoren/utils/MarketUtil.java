package com.jalnoren.utils;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.bean.OpenAppBean;

/**
 * 应用市场工具
 */
public class MarketUtil {
    private static final String MARKET_DETAILS = "market://details?id=";
    private static final String WEB_DETAILS = "https://play.google.com/store/apps/details?id=";

    /**
     * 打开推荐应用的市场详情页（带 utm 来源）；没有市场时用浏览器打开网页版
     */
    public static boolean openRecommendApp(OpenAppBean bean) {
        if (bean == null || TextUtils.isEmpty(bean.appKey)) {
            return false;
        }
        String query = bean.appKey;
        if (!TextUtils.isEmpty(bean.googleUTM)) {
            // The whole referrer value is URI-encoded, so its inner & and = stay inside the single
            // referrer parameter instead of becoming separate query parameters.
            query += "&referrer=" + Uri.encode("utm_source=" + App.get().packName + "&utm_campaign=" + bean.googleUTM);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(MARKET_DETAILS + query));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(App.get().getPackageManager()) != null) {
            try {
                App.get().startActivity(intent);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ApkUtil.openBrowser(WEB_DETAILS + query, 0);
    }
}
