/*
 * Builds a RequestService through NetworkManager for each request, subscribes it on the RxJava io
 * scheduler, and hands the Response to the given Observer.
 */
package com.jalnoren.utils;

import com.jalnoren.utils.network.RequestService;
import com.ralbetec.jalnoren.bbnetwork.BBResponse;
import com.ralbetec.jalnoren.bbnetwork.NetworkManager;

import io.reactivex.Observer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import retrofit2.Response;

/**
 * 给游戏引擎代发的 HTTP 请求（路由 httpGet / httpPost），结果交给观察者（如 BBPlatformRequestObserver）
 */
public class HttpUtil {

    private static RequestService service() {
        return NetworkManager.create(RequestService.class);
    }

    public static void getRequest(String url, Observer<Response<BBResponse<Object>>> observer) {
        // No observeOn is applied here, so this code does not move the observer's callbacks to the
        // main thread.
        service().getRequest(url).subscribeOn(Schedulers.io()).subscribe(observer);
    }

    /**
     * @param params 以 JSON 请求体发送
     */
    public static void postRequest(String url, Map<String, Object> params, Observer<Response<BBResponse<Object>>> observer) {
        service().postRequest(url, NetUtil.createRequestBody(params)).subscribeOn(Schedulers.io()).subscribe(observer);
    }
}
