/*
 * The constructor parses a route link into a category, a method name and a JSON parameter object.
 * The first call to getResponse then dispatches the request through BBRouteTableManger. A parse
 * failure stores an error in response, and getResponse returns it without dispatching. forward
 * lets a handler run another link with the same caller and copies that link's decoded result into
 * response.
 */
package com.jalnoren.bbmodule.system.route;

import android.text.TextUtils;

import com.jalnoren.utils.BBLogUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * 路由请求
 */
public class BBRouteRequest {

    public String url;

    public String category = "";

    public String method = "";

    /**
     * 参数JSON体 { key:value }
     */
    public JSONObject params;

    /**
     * 来源类型，见BBRouteConstant.TYPE_XXX
     */
    public String caller;

    /**
     * Null until parsing fails or dispatch runs; once it is non-null, getResponse returns it and
     * does not dispatch again.
     */
    public BBRouteResponse response;

    /**
     * 链接中 ? 后面的原始参数串
     */
    public String rawParams = "";

    /**
     * 转发执行命令
     *
     * @param url 协议链接，格式：jalnoren://类别/接口名称?参数
     */
    public void forward(String url) {

        if (url.indexOf("?") == -1 && !TextUtils.isEmpty(rawParams)) {
            url = url + "?" + rawParams;
        }

        BBLogUtil.e("===route===", "转发协议链接:" + url);
        String str = new BBRoute(caller).accessProtocol(url).execute();
        // An empty result string becomes a call-failed response; any other string is read as JSON
        // into a BBRouteResponse.
        if (TextUtils.isEmpty(str)) {
            response = BBRouteConstant.callFailedResponse();
        } else {
            response = new Gson().fromJson(str, BBRouteResponse.class);
        }
    }

    public BBRouteRequest(String url) {
        this.url = url;
        parseUrl();
    }

    /**
     * 在parseUrl之后执行params 赋值，然后对参数键执行 trim 。
     */
    private void trimParamKeys() {
        try {
            // Keys that need trimming are collected first and renamed afterwards, so the object is
            // not changed while its key iterator is in use. For example, " appKey" becomes
            // "appKey", and an existing key with the trimmed name is overwritten.
            List<String> list = new ArrayList<>();
            Iterator<String> keys = params.keys();
            while (keys.hasNext()) {
                String k = keys.next();
                if (k.length() != k.trim().length()) {
                    list.add(k);
                }
            }
            for (String k : list) {
                params.put(k.trim(), params.get(k));
                params.remove(k);
            }
            if(list.size()!=0){
                BBLogUtil.e("===route===", "参数键存在空格，已为您自动修复!修复后参数串："+params.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析协议链接
     */
    private void parseUrl() {

        if (TextUtils.isEmpty(url)) {
            response = BBRouteConstant.linkParseErrorResponse();
            return;
        }

        if (!url.startsWith(BBRouteConstant.SCHEME)) {
            response = BBRouteConstant.linkParseErrorResponse();
            return;
        }

        String linKStr = url.replaceFirst(BBRouteConstant.SCHEME, "");
        String[] strs = linKStr.split("[?]");
        if (strs.length == 0) {
            response = BBRouteConstant.linkParseErrorResponse();
            return;
        }

        String firstParts = strs[0];

        if (TextUtils.isEmpty(firstParts)) {
            response = BBRouteConstant.linkParseErrorResponse();
            return;
        }

        String[] pathStrs = firstParts.split("[/]");

        if (pathStrs.length != 2) {
            response = BBRouteConstant.linkParseErrorResponse();
            return;
        }

        category = pathStrs[0].trim();
        method = pathStrs[1].trim();


        BBLogUtil.e("===route===", "接口类别:" + category);
        BBLogUtil.e("===route===", "接口名称:" + method);

        try {

            String pm = linKStr.replaceFirst(firstParts, "");

            // Nothing, or a lone "?", after the path yields empty params. Otherwise the text after
            // "?" must be a JSON object. If parsing fails, response becomes a parameter error
            // while category and method stay set.
            if (TextUtils.isEmpty(pm) || pm.length() <= 1) {
                params = new JSONObject("{}");
            } else {
                if (pm.startsWith("?")) {
                    pm = pm.substring(1);
                }
                rawParams = pm;
                BBLogUtil.e("===route===", "参数原始串:" + rawParams);
                params = new JSONObject(pm);
                trimParamKeys();
            }

        } catch (Exception e) {
            e.printStackTrace();
            response = BBRouteConstant.paramErrorResponse();
        }
    }

    public BBRouteResponse getResponse() {
        if (response != null) {
            return response;
        }

        try {
            // Any exception thrown during dispatch becomes a call-failed response instead of
            // reaching the caller.
            BBRouteTableManger.getInstance().dispatch(this);
        } catch (Exception e) {
            e.printStackTrace();
            response = BBRouteConstant.callFailedResponse();
        }

        return response;
    }

}
