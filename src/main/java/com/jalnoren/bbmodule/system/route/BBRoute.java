package com.jalnoren.bbmodule.system.route;

import com.jalnoren.plugins.pao.LogPao;
import com.jalnoren.utils.BBLogUtil;
import com.google.gson.Gson;

/**
 * 路由调度类
 */
public class BBRoute {

    private String caller = BBRouteConstant.TYPE_ONE;
    private BBRouteRequest request;

    /**
     * 设置来源类型。
     *
     * TYPE_ONE: 内部调用  <br/>
     * TYPE_TWO: 迁移接口<br/>
     * TYPE_THREE: 彩蛋栈调用  <br/>
     * TYPE_FOUR: RESTful接口调用  <br/>
     *
     * @param caller 这里使用BBRouteConstant.TYPE_XXX的系列常量
     */
    public BBRoute(String caller) {
        this.caller = caller;
    }

    /**
     * 设置访问的协议的链接
     *
     * @param link 协议链接
     * @return BBRoute
     */
    public BBRoute accessProtocol(String link) {
        BBLogUtil.e("===route===", "访问协议:" + link);
        request = new BBRouteRequest(link.trim());
        request.caller = caller;
        return this;
    }

    /**
     * 路由访问
     *
     * @return 返回执行结果的JSON串
     */
    public String execute() {

        String rs;
        try {
            rs = new Gson().toJson(request.getResponse());
        } catch (Exception e) {
            rs = new Gson().toJson(BBRouteConstant.callFailedResponse());
            e.printStackTrace();
        }

        BBLogUtil.e("===route===", "返回结果:" + rs);

        LogPao.addElectLog("请求路由:" + request.url, "返回结果:" + rs);

        return rs;
    }
}
