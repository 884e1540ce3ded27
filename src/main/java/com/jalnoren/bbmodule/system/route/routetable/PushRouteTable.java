/*
 * Turns route requests into navigation, chosen by method name in setRequest: a campaign web page,
 * an external browser, or a recommended app. Each dispatched handler reads its parameters and
 * requires a non-empty url, replying with the param error response when it is missing. Otherwise
 * it hands off to WebViewPao, MarketUtil or an Android VIEW intent and replies success.
 */
package com.jalnoren.bbmodule.system.route.routetable;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.bbmodule.system.analysis.GameBusAnalysis;
import com.jalnoren.bbmodule.system.route.BBRouteConstant;
import com.jalnoren.bbmodule.system.route.BBRouteRequest;
import com.jalnoren.bean.CampaignBean;
import com.jalnoren.bean.OpenAppBean;
import com.jalnoren.plugins.pao.WebViewPao;
import com.jalnoren.utils.BusinessAdUtil;
import com.jalnoren.utils.MarketUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 跳转相关
 */
public class PushRouteTable extends BBRouteTable {

    public PushRouteTable(String tableName) {
        super(tableName);
    }


    /**
     * 重启app
     */
    private void restartApp() {
        Intent intent = App.get().getBaseContext().getPackageManager()
                .getLaunchIntentForPackage(App.get().getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        App.get().startActivity(intent);
        setResponse(BBRouteConstant.successResponse());
    }
    /**
     * 跳转到webView Activity
     */
    private void showCampaignWebview() {
        String id = getString("id");
        String url = getString("url");
        String code = getString("code");
        String img = getString("img");
        String type = getString("type");
        // Only url is checked; id, code, img and type are copied into the CampaignBean as read,
        // empty or not.
        if (TextUtils.isEmpty(url)) {
            setResponse(BBRouteConstant.paramErrorResponse());
            return;
        }
        CampaignBean campaignBean = new CampaignBean();
        campaignBean.setId(id);
        campaignBean.setUrl(url);
        campaignBean.setCode(code);
        campaignBean.setImg(img);
        campaignBean.setType(type);
        WebViewPao.showCampaignWebviewActivity(campaignBean);
        setResponse(BBRouteConstant.successResponse());
    }

    /**
     * 打开推荐应用
     */
    private void openRecommendApp() {
        String appKey = getString("key");
        String appName = getString("name");
        String updateUrl = getString("url");

        // The request keys key, name and url fill appKey, appName and url. type and adType are
        // fixed constants for every call through this route.
        if (TextUtils.isEmpty(updateUrl)) {
            setResponse(BBRouteConstant.paramErrorResponse());
            return;
        }
        OpenAppBean openAppBean = new OpenAppBean();
        openAppBean.appKey = appKey;
        openAppBean.appName = appName;
        openAppBean.url = updateUrl;
        openAppBean.type = "6";
        openAppBean.adType = "selfad";
        // This is built after the bean's fields are set because buildAppKeyAnalysis receives the
        // whole bean.
        openAppBean.analysisBeanList = GameBusAnalysis.buildAppKeyAnalysis(openAppBean);
        String clickOperation = BusinessAdUtil.getClickOperation(openAppBean.appKey);
        Map<String, String> event = new HashMap<>();
        // The event map has one entry, keyed by appKey, holding the click operation looked up for
        // that same key. It is tracked before MarketUtil opens the app.
        event.put(openAppBean.appKey, clickOperation);
        AiolosAnalytics.get().startTrack("ZMT010", event);
        MarketUtil.openRecommendApp(openAppBean);
        setResponse(BBRouteConstant.successResponse());
    }


    /**
     * 打开浏览器
     */
    private void openBrowser() {
        String url = getString("url");
        if (TextUtils.isEmpty(url)) {
            setResponse(BBRouteConstant.paramErrorResponse());
            return;
        }
        Intent it = new Intent();
        it.setAction("android.intent.action.VIEW");
        // The activity is started from the application context, which Android only allows with
        // FLAG_ACTIVITY_NEW_TASK; without the flag, startActivity throws.
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri content_url = Uri.parse(url);
        it.setData(content_url);
        App.get().startActivity(it);
        setResponse(BBRouteConstant.successResponse());
    }


    @Override
    public void setRequest(BBRouteRequest request) {
        super.setRequest(request);
        String method = request.method;
        // Route names differ from handler names: "openActivity" runs showCampaignWebview and
        // "openApp" runs openRecommendApp. An unmatched name sets no response here.
        switch (method) {
            case "openActivity":
                showCampaignWebview();
                break;
            case "openBrowser":
                openBrowser();
                break;
            case "openApp":
                openRecommendApp();
                break;
        }
    }
}
