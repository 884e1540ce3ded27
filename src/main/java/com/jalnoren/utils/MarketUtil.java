package com.jalnoren.utils;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.bean.AnalysisBean;
import com.jalnoren.bean.OpenAppBean;

/**
 * 应用市场：打开推荐应用
 */
public class MarketUtil {

    /**
     * 打开推荐应用：已安装则启动；否则去应用市场详情页；没有市场时用浏览器打开 bean.url。
     * 每走一步记录 analysisBeanList 中对应步骤（1 开始，2 去市场/网页，3 启动）的埋点。
     *
     * @return 是否打开了某个页面
     */
    public static boolean openRecommendApp(OpenAppBean bean) {
        if (bean == null) {
            return false;
        }
        record(bean, "1");
        if (!TextUtils.isEmpty(bean.appKey) && ApkUtil.isInstalled(bean.appKey)) {
            record(bean, "3");
            return ApkUtil.launchApp(bean.appKey, false);
        }
        record(bean, "2");
        if (!TextUtils.isEmpty(bean.appKey)) {
            Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + bean.appKey));
            market.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (!App.get().getPackageManager().queryIntentActivities(market, 0).isEmpty()) {
                App.get().startActivity(market);
                return true;
            }
        }
        return ApkUtil.openBrowser(bean.url, 0);
    }

    private static void record(OpenAppBean bean, String status) {
        if (bean.analysisBeanList == null) {
            return;
        }
        for (AnalysisBean step : bean.analysisBeanList) {
            if (TextUtils.equals(status, step.status)) {
                AiolosAnalytics.get().recordEvent(step.str1, step.str2, step.str3);
            }
        }
    }
}
