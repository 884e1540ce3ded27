/*
 * Base class for route tables, which answer one route request at a time by writing a JSON reply
 * into that request. handleRequest stores the request through setRequest, which subclasses
 * override to dispatch on the request's method. The handler then reads parameters with the get/opt
 * helpers and answers with a reply helper. Every helper works on the single stored request, so
 * each call belongs to whichever request was stored most recently.
 */
package com.jalnoren.bbmodule.system.route.routetable;

import android.text.TextUtils;

import com.jalnoren.bbmodule.system.route.BBRouteRequest;
import com.jalnoren.bbmodule.system.route.BBRouteResponse;
import com.google.gson.Gson;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * 该项目中路由的基类。根据“模块名（Table）”的不同，继承自此基类。
 */
public class BBRouteTable {
    public String tableName;
    /**
     * The request being handled. It is shared by every reply and parameter helper below, so
     * setRequest must run before any of them, and each new request replaces the previous one.
     */
    protected BBRouteRequest request;

    public BBRouteTable(String tableName) {
        this.tableName = tableName;
    }

    /**
     * A null request is dropped with no response. Otherwise the request goes to setRequest, which
     * is where subclasses start their dispatch.
     */
    public void handleRequest(BBRouteRequest curRequest) {
        if (curRequest == null) {
            return;
        }
        setRequest(curRequest);
    }

    protected void setRequest(BBRouteRequest request) {
        this.request = request;
    }

    protected void respond(String response) {
        // Replaces any response already set on the request, so only the last reply written for a
        // request survives.
        this.request.response = new BBRouteResponse(response);
    }

    protected void setResponse(BBRouteResponse response) {
        request.response = response;
    }

    /** 当前操作的平台 */
    protected String getPlatform() {
        return request.caller;
    }

    protected void replyString(String text) {
        // Gson encodes a String as a quoted, escaped JSON literal (hi becomes "hi") and a null
        // argument as the text null. The numeric and boolean helpers below follow the same
        // pattern.
        String json = new Gson().toJson(text);
        respond(json);
    }

    protected void replyInt(Integer num) {
        String json = new Gson().toJson(num);
        respond(json);
    }

    protected void replyBoolean(Boolean b) {
        String json = new Gson().toJson(b);
        respond(json);
    }

    protected void replyDouble(Double fl) {
        String json = new Gson().toJson(fl);
        respond(json);
    }

    protected void replyLong(Long lon) {
        String json = new Gson().toJson(lon);
        respond(json);
    }

    protected void replyCollection(Collection coll) {
        String json = new Gson().toJson(coll);
        respond(json);
    }

    protected void replyMap(Map m) {
        String json = new Gson().toJson(m);
        respond(json);
    }

    protected String getRequestNew() {
        // The parameters exactly as received, before any parsing into the params object.
        return request.rawParams;
    }

    protected String getString(String key) {
        // Each get helper is its opt counterpart with a fixed default: "", 0, false, 0.0 or 0L.
        return optString(key, "");
    }

    protected Integer getInt(String key) {
        return optInt(key, 0);
    }

    protected Boolean getBoolean2(String key) {
        return optBoolean(key, false);
    }

    protected Double getDouble(String key) {
        return optDouble(key, 0.0);
    }

    protected Long getLong(String key) {
        return optLong(key, 0L);
    }

    protected List getArray(String key) {
        List list = new LinkedList();
        if (!TextUtils.isEmpty(key)) {
            JSONObject params = request.params;
            if (params != null) {
                try {
                    // getJSONArray throws when the key is missing or its value is not an array.
                    // The catch then returns an empty list, so callers cannot tell an absent key
                    // from an empty array.
                    JSONArray jsonArray = params.getJSONArray(key);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        list.add(jsonArray.get(i));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return list;
    }

    protected String optString(String key, String defValue) {
        // An empty key or missing params yields the default without touching org.json. For a
        // present non-string value, optString returns its text form, so 5 gives "5".
        if (!TextUtils.isEmpty(key) && request.params != null) {
            return request.params.optString(key, defValue);
        }
        return defValue;
    }

    protected Integer optInt(String key, int defValue) {
        // org.json coerces here: the string "12" gives 12 and the number 3.9 truncates to 3. A
        // value that cannot be coerced falls back to defValue.
        if (!TextUtils.isEmpty(key) && request.params != null) {
            return request.params.optInt(key, defValue);
        }
        return defValue;
    }

    protected Boolean optBoolean(String key, boolean defValue) {
        if (!TextUtils.isEmpty(key) && request.params != null) {
            return request.params.optBoolean(key, defValue);
        }
        return defValue;
    }

    protected Double optDouble(String key, double defValue) {
        if (!TextUtils.isEmpty(key) && request.params != null) {
            return request.params.optDouble(key, defValue);
        }
        return defValue;
    }

    protected Long optLong(String key, long defValue) {
        if (!TextUtils.isEmpty(key) && request.params != null) {
            return request.params.optLong(key, defValue);
        }
        return defValue;
    }

    protected void forwardToRequest(String url) {
        // Hands the current request over to another route URL through the request itself.
        request.forward(url);
    }

}
