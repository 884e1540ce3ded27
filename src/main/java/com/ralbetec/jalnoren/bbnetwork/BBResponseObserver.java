/*
 * Adapts RxJava's Observer for Retrofit Response streams into two overridable callbacks, onSuccess
 * and onFail. The subscription handle and completion are ignored, so the observer cannot dispose
 * its own request.
 */
package com.ralbetec.jalnoren.bbnetwork;

import com.ralbetec.jalnoren.base.proxy.LogUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import retrofit2.HttpException;
import retrofit2.Response;

/**
 * 网络请求观察者：HTTP 成功且有响应体时回调 onSuccess(响应体)；
 * 服务器错误状态（非2xx或无响应体）回调 onFail(原始响应, HttpException)；
 * 连接失败等异常回调 onFail(null, 异常)
 */
public class BBResponseObserver<T> implements Observer<Response<T>> {
    private static final String TAG = "BBResponseObserver";

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Response<T> response) {
        // A 2xx response with a null body, such as a 204, is treated as a failure.
        if (response.isSuccessful() && response.body() != null) {
            onSuccess(response.body());
        } else {
            onFail(response, new HttpException(response));
        }
    }

    @Override
    public void onError(Throwable e) {
        onFail(null, e);
    }

    @Override
    public void onComplete() {
    }

    /**
     * 请求成功
     *
     * @param t 响应体
     */
    public void onSuccess(T t) {
    }

    /**
     * 请求失败
     *
     * @param response  原始响应；没有响应（连接失败等）时为 null
     * @param throwable 失败原因
     */
    public void onFail(Response<T> response, Throwable throwable) {
        // The default only logs; override it to react.
        LogUtil.e(TAG, "request failed: " + throwable);
    }
}
