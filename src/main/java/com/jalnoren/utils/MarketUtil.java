package com.jalnoren.utils;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.bean.OpenAppBean;

/**
 * 应用商店跳转
 */
public class MarketUtil {

    /**
     * 打开推荐应用在商店的详情页（market://details?id=包名，带来源 utm）；
     * 没有商店可处理时用 bean.url（为空时用网页版详情页）打开浏览器。
     *
     * @return 是否成功跳转
     */
    public static boolean openRecommendApp(OpenAppBean bean) {
        if (bean == null || TextUtils.isEmpty(bean.appKey)) return false;
        String query = "id=" + bean.appKey;
        if (!TextUtils.isEmpty(bean.googleUTM)) {
            query += "&referrer=" + Uri.encode("utm_source=" + bean.googleUTM);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?" + query));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(App.get().getPackageManager()) != null) {
            App.get().startActivity(intent);
            return true;
        }
        String url = TextUtils.isEmpty(bean.url) ? "https://play.google.com/store/apps/details?" + query : bean.url;
        return ApkUtil.openBrowser(url, Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
