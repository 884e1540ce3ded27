/*
 * Reports connectivity from the active NetworkInfo, fetched fresh on every call through the base
 * app context. It also builds JSON request bodies with Gson. A missing context or
 * ConnectivityManager behaves like having no network.
 */
package com.jalnoren.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.Gson;
import com.ralbetec.jalnoren.base.BBHelper;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 网络状态与请求体工具
 */
public class NetUtil {
    public static final String TYPE_WIFI = "WIFI";
    public static final String TYPE_MOBILE = "MOBILE";
    public static final String TYPE_NONE = "NONE";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * A null return stands for "no usable network" in every check below.
     */
    private static NetworkInfo activeInfo() {
        Context context = BBHelper.getAppContext();
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /**
     * 是否有可用网络
     */
    public static boolean isNetActive() {
        NetworkInfo info = activeInfo();
        // Having an active network is not enough. It must also report connected.
        return info != null && info.isConnected();
    }

    /**
     * 当前是否为 WiFi
     */
    public static boolean isWiFiActive() {
        NetworkInfo info = activeInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 当前是否使用移动数据（流量）
     */
    public static boolean isUseTraffic() {
        // Any connected network that is not WiFi counts as traffic, so an Ethernet connection is
        // also reported as mobile.
        return isNetActive() && !isWiFiActive();
    }

    /**
     * 网络类型：WIFI、MOBILE 或 NONE
     */
    public static String getNetworkType() {
        if (isWiFiActive()) {
            return TYPE_WIFI;
        }
        // Each check re-reads the active network, so the result reflects the moment of each call.
        return isUseTraffic() ? TYPE_MOBILE : TYPE_NONE;
    }

    /**
     * 统计用的网络描述：WIFI、流量、无网络
     */
    public static String getNetString() {
        if (isWiFiActive()) {
            return "WIFI";
        }
        // Follows the same branching as getNetworkType but returns the display strings used for
        // statistics.
        return isUseTraffic() ? "流量" : "无网络";
    }

    /**
     * 把参数表转成 JSON 请求体
     */
    public static RequestBody createRequestBody(Map<String, Object> params) {
        // The map is serialized with a new Gson instance and sent with the UTF-8 JSON media type.
        return RequestBody.create(JSON, new Gson().toJson(params));
    }
}
