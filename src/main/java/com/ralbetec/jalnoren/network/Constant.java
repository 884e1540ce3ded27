/*
 * Shared constants for the networking module: preference keys, a fixed MAC address value, a
 * converter class name, a dynamic header string, the default log tag, a cache marker, and paired
 * error codes and messages for failed network or server requests.
 */
package com.ralbetec.jalnoren.network;

public class Constant {
    //mac地址
    public static final String CUSTOM_MAC = "02:00:00:00:00:00";
    public static final int MODULE_VERSION=10000;
    public static final String SP_KEY_ISDEBUG = "isDebug";
    public static final String SP_KEY_DEVICE_UUID = "uuid";
    public static final String RETROFIT_2_CONVERTER_GSON_GSON_CONVERTER_FACTORY = "retrofit2.converter.gson.GsonConverterFactory";
    /**
     * The value is a "dynamic-header:" prefix followed by a fully qualified class name.
     */
    public static final String BUSINESS_XXTEA_HEAD_STR = "dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader";
    /**
     * 默认日志tag
     */
    public static final String DEFAULT_LOG_TAG = "bbnetwork";
    /**
     * {@link Cache} object sign
     */
    public static final String CACHE_SIGN = "__Cache__";
    /**
     * uid字段
     * */
    public static final String SP_UID="uid";
    /**
     * 网络或后台请求返回结果异常编码
     */
    public static final String ERROR_TYPE_NET_EXCEPTION = "1000";
    /**
     * Codes run from 1000 to 1004. Only the code exception has no matching message constant below.
     */
    public static final String ERROR_TYPE_CODE_EXCEPTION = "1001";
    public static final String ERROR_TYPE_DATA_EMPTY_EXCEPTION = "1002";
    public static final String ERROR_TYPE_SERVER_EXCEPTION = "1003";
    public static final String ERROR_TYPE_CONNECT_EXCEPTION = "1004";
    /**
     * 网络或后台服务异常提示语
     */
    public static final String ERROR_MSG_NET_EXCEPTION = "网络未连接，请检查网络设置";
    /**
     * The connect and server messages share the same text.
     */
    public static final String ERROR_MSG_CONNECT_EXCEPTION = "server is error";
    public static final String ERROR_MSG_SERVER_EXCEPTION = "server is error";
    public static final String ERROR_MSG_DATA_EMPTY_EXCEPTION = "data is null";
}
