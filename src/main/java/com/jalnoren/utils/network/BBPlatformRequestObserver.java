/*
 * Forwards the outcome of a network request to game code as a JSON string. A successful response
 * goes straight through, while a failure builds a BBResponse with status "-1" and the throwable's
 * message. Both paths run the superclass hook first, then sendToPlatform, which reads platform,
 * callbackMethod and callbackKey; these must be set before a result arrives, or the result is not
 * delivered.
 */
package com.jalnoren.utils.network;

import android.text.TextUtils;

import com.jalnoren.utils.GameCallbackManager;
import com.google.gson.Gson;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.bbnetwork.BBResponse;
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

/**
 * Description :请求结果观察者
 */
public class BBPlatformRequestObserver extends BBResponseObserver<BBResponse<Object>> {

    private final static String TAG = "BBPlatformRequestObserver";

    private String platform;
    private String callbackMethod;
    private String callbackKey;

    public String getCallbackKey() {
        return callbackKey == null ? "" : callbackKey;
    }

    public String getCallbackMethod() {
        return callbackMethod == null ? "" : callbackMethod;
    }

    public String getPlatform() {
        return platform == null ? "" : platform;
    }

    @Override
    public void onFail(Response<BBResponse<Object>> rawResponse, Throwable throwable) {
        super.onFail(rawResponse, throwable);
        BBResponse errorResponse = new BBResponse();
        errorResponse.setStatus("-1");
        // Info is null when the throwable carries no message.
        errorResponse.setInfo(throwable.getMessage());
        sendToPlatform(errorResponse, platform, callbackMethod, callbackKey);
    }

    public void setCallbackKey(String callbackKey) {
        this.callbackKey = callbackKey;
    }

    public void setCallbackMethod(String callbackMethod) {
        this.callbackMethod = callbackMethod;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    @Override
    public void onSuccess(BBResponse<Object> object) {
        super.onSuccess(object);
        sendToPlatform(object, platform, callbackMethod, callbackKey);
    }

    /**
     * 数据回调
     *
     * @param object         返回的实体
     * @param platform       平台，区别哪个平台的数据回调
     * @param callbackMethod 回调函数，与平台对应
     * @param callbackKey    回调key，与平台回调入参对应
     */
    private void sendToPlatform(BBResponse object, String platform, String callbackMethod,
                                String callbackKey) {
        // With no platform or callback method there is no target, so the result is dropped without
        // logging.
        if (TextUtils.isEmpty(platform) || TextUtils.isEmpty(callbackMethod)) {
            return;
        }
        String callbackData = "";

        // Platform "2" wraps the response in a one-entry map, so key "login" yields
        // {"login":{...}}; callbackKey is not checked on this branch.
        if (TextUtils.equals(platform, "2")) {
            //Unity
            Map<String, BBResponse> param = new HashMap<>();
            param.put(callbackKey, object);
            callbackData = new Gson().toJson(param);
            GameCallbackManager.u3dCallback(callbackMethod, callbackData);
        } else if (TextUtils.equals(platform, "1") && !TextUtils.isEmpty(callbackKey)) {
            callbackData = new Gson().toJson(object);
            GameCallbackManager.gameCallback(callbackMethod, callbackKey, callbackData);
        }
        LogUtil.e(TAG, "Request Result = " + callbackData);

    }
}
