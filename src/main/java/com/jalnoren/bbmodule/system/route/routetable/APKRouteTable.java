/*
 * Answers route requests for the category it is registered under, which BBRouteTableManger
 * registers as "apk". Its methods cover installed and downloaded checks, market checks, downloads,
 * installs, launches, uninstalls and opening apps or market pages. setRequest passes the request
 * to the parent and then switches on the method name to one private handler. Each handler reads
 * its parameters through the inherited getters and replies with a parameter error when a required
 * one is empty. Otherwise it calls a platform or utility method and records either success or the
 * value returned.
 */
package com.jalnoren.bbmodule.system.route.routetable;

import android.text.TextUtils;

import com.jalnoren.bbmodule.system.analysis.BaseWebViewAnalysis;
import com.jalnoren.bbmodule.system.analysis.GameBusAnalysis;
import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.bbmodule.system.route.BBRouteConstant;
import com.jalnoren.bbmodule.system.route.BBRouteRequest;
import com.jalnoren.bean.OpenAppBean;
import com.jalnoren.managers.DownloadAndInstallApkManager;
import com.jalnoren.plugins.pao.BaseDownloadManagerPao;
import com.jalnoren.plugins.pao.DownloadManagerPao;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BusinessMarketUtil;
import com.jalnoren.utils.MarketUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.UserUtil;
import com.jalnoren.utils.downloadutils.SystemDownloadInfo;
import com.google.gson.Gson;

import java.util.List;

/**
 * Apk 路由表  APK相关
 */
public class APKRouteTable extends BBRouteTable {

    public APKRouteTable(String tableName) {
        super(tableName);
    }

    /**
     * 传参appKey
     */
    private void getVersionCode() {
        String appKey = getString("appKey");
        if (TextUtils.isEmpty(appKey)) {
            setResponse(BBRouteConstant.paramErrorResponse());
            return;
        }

        // The version code goes back as an int reply rather than as a status response.
        int versionCode = PlatformSystem.getApkVersionCode(appKey);
        replyInt(versionCode);
    }

    /**
     * 传参appKey，url, shortName
     */
    private void downloadApk() {
        // appKey, url and shortName are all required; any empty one stops the call with a
        // parameter error.
        String appKey = getString("appKey");
        String url = getString("url");
        String shortName = getString("shortName");
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(url) || TextUtils.isEmpty(shortName)) {
            setResponse(BBRouteConstant.paramErrorResponse());
            return;
        }

        String caller = request.caller;
        if (null != caller) {
            if (caller.equals(BBRouteConstant.TYPE_ONE)) {
            } else if (caller.equals(BBRouteConstant.TYPE_TWO)) {
            } else if (caller.equals(BBRouteConstant.TYPE_THREE)) {
            }
        }

        // The three values are wrapped in a SystemDownloadInfo, and its OpenAppBean goes to
        // downloadApkForSystem with a null second argument. Success is recorded as soon as that
        // call returns.
        SystemDownloadInfo info = new SystemDownloadInfo(url, appKey, shortName);
        OpenAppBean openAppBean = info.getOpenAppBean();
        BaseDownloadManagerPao.downloadApkForSystem(openAppBean, null);

        setResponse(BBRouteConstant.successResponse());
    }

    /**
     * 传参filePath, appKey, type
     */
    private void install() {
        String filePath = getString("filePath");
        String appKey = getString("appKey");

        if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(appKey)) {
            setResponse(BBRouteConstant.paramErrorResponse());
            return;
        }

        // type is optional and is passed on as read, even when empty.
        String type = getString("type");
        PlatformSystem.install(filePath, appKey, type);
        setResponse(BBRouteConstant.successResponse());
    }

    /**
     * 传参appKey
     */
    private void installApk() {
        // Needs only appKey, whereas install also needs filePath.
        String appKey = getString("appKey");

        if (TextUtils.isEmpty(appKey)) {
            setResponse(BBRouteConstant.paramErrorResponse());
            return;
        }

        PlatformSystem.installApk(appKey);
        setResponse(BBRouteConstant.successResponse());
    }

    /**
     * 传参RequestNew
     */
    private void installApkWithInfo() {
        // getRequestNew supplies the JSON that is parsed into an OpenAppBean below. appKey must
        // also be present in the parameters, but only the parsed bean is passed on.
        String r = getRequestNew();
        String appKey = getString("appKey");

        if (TextUtils.isEmpty(r) || TextUtils.isEmpty(appKey)) {
            setResponse(BBRouteConstant.paramErrorResponse());
            return;
        }

        OpenAppBean openAppBean = new Gson().fromJson(r, OpenAppBean.class);
        // Only a bean whose type is the string "33" has its analysis list rebuilt by
        // GameBusAnalysis; any other bean keeps the list it was parsed with.
        if (TextUtils.equals("33", openAppBean.type)) {
            openAppBean.analysisBeanList = GameBusAnalysis.buildDescribeAnalysis(openAppBean);
        }

        DownloadAndInstallApkManager.get().installPublicApk(openAppBean);

        setResponse(BBRouteConstant.successResponse());
    }

    /**
     * 传参savePath，url, suffixName
     */
    private void downloadFromServer() {
        String savePath = getString("savePath");
        String url = getString("url");
        String suffixName = getString("suffixName");

        if (TextUtils.isEmpty(suffixName) || TextUtils.isEmpty(url) || TextUtils.isEmpty(savePath)) {
            setResponse(BBRouteConstant.paramErrorResponse());
            return;
        }

        // url, savePath and suffixName are all required, and the fourth argument is passed as
        // null.
        DownloadManagerPao.startDownloadFromServer(url, savePath, suffixName, null);
        setResponse(BBRouteConstant.successResponse());
    }

    /**
     * 传参 appKeys List
     */
    private void isAppInstalled() {
        List appKeys = getArray("appKeys");

        // A null or empty appKeys list is a parameter error; otherwise the map from
        // ApkUtil.isInstalleds is sent back as the reply.
        if (appKeys == null || appKeys.size() == 0) {
            setResponse(BBRouteConstant.paramErrorResponse());
            return;
        }

        replyMap(ApkUtil.isInstalleds(appKeys));
    }

    /**
     * 无参数
     */
    private void checkDownloadMarket() {
        boolean flag;

        // Example: with caller "3", checkDownloadMarket false and traffic in use, the reply is
        // true. Any other caller gets false in the same state.
        if (TextUtils.equals(BBRouteConstant.TYPE_THREE, request.caller)) {
            //彩蛋栈调用时，使用流量也视为可下载
            flag = PlatformSystem.checkDownloadMarket() || NetUtil.isUseTraffic();
        } else {
            flag = PlatformSystem.checkDownloadMarket();
        }

        replyBoolean(flag);
    }

    /**
     * 传参 appKeys List
     */
    private void existsApk() {
        List appKeys = getArray("appKeys");

        if (appKeys == null || appKeys.size() == 0) {
            setResponse(BBRouteConstant.paramErrorResponse());
            return;
        }

        // Same checks as isAppInstalled, but the reply map comes from ApkUtil.isDownloadeds.
        replyMap(ApkUtil.isDownloadeds(appKeys));
    }

    /**
     * 传参 appKey， isCleanup
     */
    private void launchApp() {
        String appKey = getString("appKey");

        if (TextUtils.isEmpty(appKey)) {
            setResponse(BBRouteConstant.paramErrorResponse());
            return;
        }

        // isCleanup is optional and is read through getBoolean2.
        boolean cleanup = getBoolean2("isCleanup");
        PlatformSystem.launchApp(appKey, cleanup);
        setResponse(BBRouteConstant.successResponse());
    }

    /**
     * 传参 RequestNew   appkey
     */
    private void openApp() {
        String r = getRequestNew();
        String appKey = getString("appKey");

        if (TextUtils.isEmpty(r) || TextUtils.isEmpty(appKey)) {
            setResponse(BBRouteConstant.paramErrorResponse());
            return;
        }

        OpenAppBean openAppBean = new Gson().fromJson(r, OpenAppBean.class);
        // Besides the appKey parameter, the parsed bean needs its own appKey; if that is empty,
        // the result is a parameter error and the app is not opened.
        if (TextUtils.isEmpty(openAppBean.appKey)) {
            setResponse(BBRouteConstant.paramErrorResponse());
            return;
        }

        // Unlike openLink, this path sets the bean's traffic flag to true and always builds the
        // download analysis list, whatever the bean's type.
        openAppBean.isNetUseTrafficToOpenMarket = true;
        openAppBean.analysisBeanList = BaseWebViewAnalysis.buildDownloadAnalysis(openAppBean);
        BusinessMarketUtil.openApp(openAppBean);

        setResponse(BBRouteConstant.successResponse());
    }

    /**
     * 无参数
     */
    private void checkSamsungMarket() {
        replyBoolean(PlatformSystem.checkSamsungMarket());
    }

    /**
     * 传参 RequestNew
     */
    private void openLink() {
        String r = getRequestNew();
        String appKey = getString("appKey");

        if (TextUtils.isEmpty(r) || TextUtils.isEmpty(appKey)) {
            setResponse(BBRouteConstant.paramErrorResponse());
            return;
        }

        // Parses the bean the same way as installApkWithInfo, but passes it to
        // MarketUtil.openRecommendApp.
        OpenAppBean openAppBean = new Gson().fromJson(r, OpenAppBean.class);
        if (TextUtils.equals("33", openAppBean.type)) {
            openAppBean.analysisBeanList = GameBusAnalysis.buildDescribeAnalysis(openAppBean);
        }

        MarketUtil.openRecommendApp(openAppBean);

        setResponse(BBRouteConstant.successResponse());
    }

    /**
     * 传参 RequestNew
     */
    private void openMarketOrTip() {
        String r = getRequestNew();
        String appKey = getString("appKey");

        if (TextUtils.isEmpty(r) || TextUtils.isEmpty(appKey)) {
            setResponse(BBRouteConstant.paramErrorResponse());
            return;
        }

        // The parsed bean is passed on without a type check or an analysis list.
        BusinessMarketUtil.openMarketOrTip(new Gson().fromJson(r, OpenAppBean.class));
        setResponse(BBRouteConstant.successResponse());
    }

    /**
     * 传参 appKey
     */
    private void openOtherMarket() {
        // The parameter checks must pass before PlatformSystem is called; the same holds for
        // uninstallApp below.
        String appKey = getString("appKey");
        if (TextUtils.isEmpty(appKey)) {
            setResponse(BBRouteConstant.paramErrorResponse());
            return;
        }

        PlatformSystem.openOtherMarket(appKey);
        setResponse(BBRouteConstant.successResponse());
    }

    /**
     * 无参数
     */
    private void isQQInstalled() {
        replyBoolean(PlatformSystem.isQQInstalled());
    }

    /**
     * 传参appKey
     */
    private void uninstallApp() {
        String appKey = getString("appKey");
        if (TextUtils.isEmpty(appKey)) {
            setResponse(BBRouteConstant.paramErrorResponse());
            return;
        }

        PlatformSystem.uninstallApp(appKey);
        setResponse(BBRouteConstant.successResponse());
    }

    /**
     * 传参 appKey ,url, dirPath
     */
    private void getApkDlProgress() {
        String appKey = getString("appKey");
        String url = getString("url");
        String dirPath = getString("dirPath");
        // appKey and url are required; dirPath is optional, and the progress string from
        // PlatformSystem becomes the reply.
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(url)) {
            setResponse(BBRouteConstant.paramErrorResponse());
            return;
        }

        replyString(PlatformSystem.getApkDlProgress(url, appKey, dirPath));
    }

    /**
     * 无参数
     */
    private void isWXInstalled() {
        replyBoolean(PlatformSystem.isWXInstalled());
    }

    /**
     * 无参数
     */
    private void checkXiaoMiMarket() {
        replyBoolean(PlatformSystem.checkXiaoMiMarket());
    }

    /**
     * 传参 groupKey
     */
    private void joinQQGroup() {
        String groupKey = getString("groupKey");
        if (TextUtils.isEmpty(groupKey)) {
            setResponse(BBRouteConstant.paramErrorResponse());
            return;
        }

        // The boolean returned by UserUtil.joinQQGroup decides between a success response and a
        // call-failed one.
        if (UserUtil.joinQQGroup(groupKey)) {
            setResponse(BBRouteConstant.successResponse());
            return;
        }

        setResponse(BBRouteConstant.callFailedResponse());
    }


    @Override
    public void setRequest(BBRouteRequest request) {
        // The parent's setRequest runs before the switch. The handlers then read request.caller
        // and the parameters through the inherited helpers.
        super.setRequest(request);

        // An unknown method name matches no case and sets no response here. When dispatch then
        // finds the response still null, it tries the next table with this name or replies 404.
        switch (request.method) {
            case "isAppInstalled":
                isAppInstalled();
                return;
            case "existsApk":
                existsApk();
                return;
            case "isWXInstalled":
                isWXInstalled();
                return;
            case "isQQInstalled":
                isQQInstalled();
                return;
            case "checkSamsungMarket":
                checkSamsungMarket();
                return;
            case "checkXiaoMiMarket":
                checkXiaoMiMarket();
                return;
            case "checkDownloadMarket":
                checkDownloadMarket();
                return;
            case "getApkVersionCode":
                getVersionCode();
                return;
            case "openOtherMarket":
                openOtherMarket();
                return;
            case "openLink":
                openLink();
                return;
            case "openMarketOrTip":
                openMarketOrTip();
                return;
            case "downloadApk":
                downloadApk();
                return;
            case "downloadFromServer":
                downloadFromServer();
                return;
            case "getApkDlProgress":
                getApkDlProgress();
                return;
            case "installApkWithInfo":
                installApkWithInfo();
                return;
            case "install":
                install();
                return;
            case "installApk":
                installApk();
                return;
            case "launchApp":
                launchApp();
                return;
            case "uninstallApp":
                uninstallApp();
                return;
            case "openApp":
                openApp();
                return;
            case "joinQQGroup":
                joinQQGroup();
                return;
        }
    }
}
