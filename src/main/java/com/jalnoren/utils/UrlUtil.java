/*
 * Builds every server endpoint URL from one base address. The base comes from a runtime override
 * when one is set, otherwise from manifest meta-data read through ProjectHelper. Bases are
 * normalised to end with "/", and when no base is found each endpoint getter returns an empty
 * string instead of a relative path. The resource base falls back to the server base when it is
 * empty.
 */
package com.jalnoren.utils;

import android.content.Context;
import android.text.TextUtils;

import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.network.util.ProjectHelper;

/**
 * 服务器地址。接口地址都由设置给出的基础地址拼成：
 * AndroidManifest 的 meta-data JALNOREN_SERVER_URL（接口）和 JALNOREN_RESOURCE_URL（资源，缺省同接口地址），
 * 运行时可用 {@link #setServerUrl}/{@link #setResourceUrl} 覆盖（如测试指向本机的服务）。
 * 没有设置时各地址为空串，不会请求任何固定主机。
 */
public class UrlUtil {
    public static final String META_SERVER_URL = "JALNOREN_SERVER_URL";
    public static final String META_RESOURCE_URL = "JALNOREN_RESOURCE_URL";
    /**
     * Null means use meta-data; an empty string set here is still not null, so it blocks the
     * meta-data fallback and yields "".
     */
    private static String serverUrl;
    private static String resourceUrl;

    /**
     * 覆盖接口基础地址，null 恢复为 meta-data 的值
     */
    public static void setServerUrl(String url) {
        serverUrl = url;
    }

    /**
     * 覆盖资源基础地址，null 恢复为 meta-data 的值
     */
    public static void setResourceUrl(String url) {
        resourceUrl = url;
    }

    /**
     * 接口基础地址（以 / 结尾），未设置时为空串
     */
    public static String getServerUrl() {
        // Meta-data is looked up again on every call because nothing is cached.
        return withSlash(serverUrl != null ? serverUrl : meta(META_SERVER_URL));
    }

    /**
     * 资源（图片、序列帧等）基础地址（以 / 结尾），未设置时同接口地址
     */
    public static String getUrl4ResourceUrl() {
        String url = resourceUrl != null ? resourceUrl : meta(META_RESOURCE_URL);
        // An empty resource base, whether from an override or from meta-data, falls back to the
        // server base; a server base "B" gives a resource base of "B/".
        return TextUtils.isEmpty(url) ? getServerUrl() : withSlash(url);
    }

    /**
     * 管理后台接口前缀，调用方再拼上接口路径（如 "v4/get_force_update"）
     */
    public static String getURL4JalnorenManager() {
        return api("manager/");
    }

    /**
     * 自家广告数据（JSON）
     */
    public static String getUrl4Json() {
        return api("api/ad/json");
    }

    public static String getAdConfigUrl() {
        return api("api/ad/config");
    }

    public static String getAdSwitchUrl() {
        return api("api/ad/switch");
    }

    public static String getAlgorithmData() {
        return api("api/ad/algorithm");
    }

    public static String getBIAPData() {
        return api("api/ad/biap");
    }

    public static String getBusIconData() {
        return api("api/magicview/bus_icon");
    }

    public static String getIpUrl() {
        return api("api/ip");
    }

    private static String api(String path) {
        String base = getServerUrl();
        // With no base the endpoint is "", not just the bare path, so callers can test for
        // emptiness; a base "B" gives "B/api/ip".
        return TextUtils.isEmpty(base) ? "" : base + path;
    }

    private static String meta(String key) {
        Context context = BBHelper.getAppContext();
        Object value = ProjectHelper.loadMetaData(context, key);
        // A missing key gives "", and any other meta-data value is turned into text with
        // String.valueOf.
        return value == null ? "" : String.valueOf(value);
    }

    private static String withSlash(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // Adds at most one slash: "B" becomes "B/", and "B/" stays as it is.
        return url.endsWith("/") ? url : url + "/";
    }
}
