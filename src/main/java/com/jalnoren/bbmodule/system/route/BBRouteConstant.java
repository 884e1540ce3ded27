/*
 * Holds the link scheme, the numeric result codes, the caller-type strings and factory methods
 * that wrap each code in a BBRouteResponse. BBRouteRequest checks incoming links against SCHEME.
 * The route tables and BBRouteTableManger return the factory responses. Handlers compare
 * request.caller with the TYPE strings to vary their behaviour.
 */
package com.jalnoren.bbmodule.system.route;

/**
 * 路由配置常量类，返回码定义以及协议头
 */
public class BBRouteConstant {

    /**
     * 协议头
     */
    public static final String SCHEME = "jalnoren://";

    public static final String ROUTE_TOKEN = "YOUR_ROUTE_TOKEN";

    /**
     * 未知异常，999
     */
    public static final int UNKNOWN_ERROR = 999;


    /**
     * 调用成功，1
     */
    public static final int SUCCESS = 1;

    /**
     * 调用失败, 0
     */
    public static final int FAIL = 0;

    /**
     * 参数异常，2
     */
    public static final int PARAM_ERROR = 2;

    /**
     * 规范外的链接，3
     */
    public static final int LINK_ERROR = 3;

    /**
     * API 未实现
     */
    public static final int NOT_FOUND = 404;

    /**
     * 内部调用
     */
    public static final String TYPE_ONE = "1";

    /**
     * 迁移接口
     */
    public static final String TYPE_TWO = "2";

    /**
     * 彩蛋栈调用
     */
    public static final String TYPE_THREE = "3";

    /**
     * RESTful
     */
    public static final String TYPE_FOUR = "4";


    /**
     * 未知异常，999
     */
    public static BBRouteResponse unknownErrorResponse() {
        // Each factory builds a new response with an empty second argument and a fixed message, so
        // a caller can keep or change the returned object without touching another request's
        // response.
        return new BBRouteResponse(UNKNOWN_ERROR, "", "未知异常");
    }

    /**
     * 调用失败，0
     */
    public static BBRouteResponse callFailedResponse() {
        return new BBRouteResponse(FAIL, "", "调用失败");
    }

    /**
     * 参数异常，2
     */
    public static BBRouteResponse paramErrorResponse() {
        return new BBRouteResponse(PARAM_ERROR, "", "参数异常");
    }

    /**
     * 链接解析异常，3
     */
    public static BBRouteResponse linkParseErrorResponse() {
        return new BBRouteResponse(LINK_ERROR, "", "链接解析异常");
    }

    /**
     * 调用成功，1
     */
    public static BBRouteResponse successResponse() {
        return new BBRouteResponse(SUCCESS, "", "调用成功");
    }

    /**
     * API 未实现，404
     */
    public static BBRouteResponse notImplementedResponse() {
        // BBRouteTableManger.dispatch returns this when no table whose name equals the request's
        // category sets a response.
        return new BBRouteResponse(NOT_FOUND, "", "接口未实现");
    }
}
