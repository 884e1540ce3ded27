/*
 * Routes super-app requests by method name to handlers that read request parameters and call
 * SuperAppPao, ApkUtil or SpUtil. Each handler answers with either a reply string or a success or
 * parameter-error response. setRequest stores the request through the parent first and then picks
 * the handler, so each handler reads the request just set. Two handlers use SpUtil keys directly:
 * one reads the self-push switch data, and the other reads and then clears the launch parameters.
 */
package com.jalnoren.bbmodule.system.route.routetable;

import android.text.TextUtils;

import com.jalnoren.bbmodule.system.route.BBRouteConstant;
import com.jalnoren.bbmodule.system.route.BBRouteRequest;
import com.jalnoren.bean.OpenAppBean;
import com.jalnoren.plugins.pao.SuperAppPao;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.SpUtil;

public class SuperAppRouteTable extends BBRouteTable {
    public SuperAppRouteTable(String tag) {
        super(tag);
    }

    /**
     * 保存娃娃分类的包名数据
     */
    private void saveChildPackageData() {
        // Here appKey carries the package name and params carries the app name. Both must be
        // non-empty, or the call stops with a parameter error and nothing is saved.
        String pkgName = getString("appKey");
        String appName = getString("params");
        if (TextUtils.isEmpty(pkgName) || TextUtils.isEmpty(appName)) {
            setResponse(BBRouteConstant.paramErrorResponse());
            return;
        }

        SuperAppPao.saveChildPackageData(pkgName, appName);
        setResponse(BBRouteConstant.successResponse());
    }

    /**
     * 获取自推开关数据
     */
    private void getSelfPushSwitchData() {
        // The reply is an empty string when nothing is stored under selfPushSwitchData, so a
        // caller cannot tell unset from stored-empty.
        String data = SpUtil.getString("selfPushSwitchData", "");
        replyString(data);
    }

    /**
     * 下载超级APP
     */
    private void downloadSuperApp() {
        String pkgName = getString("appKey");
        String jumpParams = getString("params");
        String type = getString("position");

        // Only appKey is checked. params and position may be empty and are copied into the bean as
        // they come.
        if (TextUtils.isEmpty(pkgName)) {
            setResponse(BBRouteConstant.paramErrorResponse());
            return;
        }

        OpenAppBean openAppBean = new OpenAppBean();
        openAppBean.appKey = pkgName;
        openAppBean.superAppJumpParams = jumpParams;
        openAppBean.type = type;

        SuperAppPao.downloadSuperApp(openAppBean);
        setResponse(BBRouteConstant.successResponse());
    }

    /**
     * 通过参数，启动超级APP
     */
    private void launchAppWithParams() {
        String pkgName = getString("appKey");
        String jumpParams = getString("params");

        if (TextUtils.isEmpty(pkgName)) {
            setResponse(BBRouteConstant.paramErrorResponse());
            return;
        }

        // jumpParams is passed on even when empty, and success is set once the launch call
        // returns.
        ApkUtil.launchSuperAppWithParams(pkgName, jumpParams);
        setResponse(BBRouteConstant.successResponse());
    }

    /**
     * 获取启动APP的参数（读取后清空）
     */
    private void getLaunchAppParams() {
        String appParams = SpUtil.getString("LAUNCH_APP_PARAMS", "");
        // Clearing right after the read makes the parameters one-shot. A first call returns the
        // stored text, and a second call returns empty until new parameters are stored.
        SpUtil.putString("LAUNCH_APP_PARAMS", "");
        replyString(appParams);
    }

    /**
     * 设置超级APP的分组数据
     */
    public void setSuperAppGroupData() {
        String jsonString = getString("data");
        // The data string is forwarded without a check, so an empty or missing value still gets a
        // success response.
        SuperAppPao.setSuperAppGroupData(jsonString);
        setResponse(BBRouteConstant.successResponse());
    }

    /**
     * 获取所有的超级娃娃配置的列表
     */
    public void getSuperAppDatas() {
        String jsonString = SuperAppPao.getSuperAppDatas();
        replyString(jsonString);
    }

    /**
     * 获取超级APP的分组数据
     */
    public void getSuperAppGroupData() {
        String jsonString = SuperAppPao.getSuperAppGroupData();
        replyString(jsonString);
    }

    /**
     * 获取默认的超级APP数据
     */
    public void getDefaultSuperAppData() {
        String jsonString = SuperAppPao.getDefaultSuperAppData();
        replyString(jsonString);
    }

    @Override
    public void setRequest(BBRouteRequest request) {
        // The parent stores the request before dispatch so the handlers' getString reads use its
        // parameters. A method name not listed below reaches no handler, and this class sets no
        // response for it.
        super.setRequest(request);
        switch (request.method) {
            case "launchAppWithParams":
                launchAppWithParams();
                break;
            case "getLaunchAppParams":
                getLaunchAppParams();
                break;
            case "saveChildPackageData":
                saveChildPackageData();
                break;
            case "getSuperAppDatas":
                getSuperAppDatas();
                break;
            case "getSuperAppGroupData":
                getSuperAppGroupData();
                break;
            case "setSuperAppGroupData":
                setSuperAppGroupData();
                break;
            case "getDefaultSuperAppData":
                getDefaultSuperAppData();
                break;
            case "downloadSuperApp":
                downloadSuperApp();
                break;
            case "getSelfPushSwitchData":
                getSelfPushSwitchData();
                break;
            default:
                break;
        }
    }
}
