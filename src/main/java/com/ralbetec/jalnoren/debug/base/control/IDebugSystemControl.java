/*
 * Controls the debug tool: init takes the application and a debug flag, addWidget and setCallback
 * return the control so calls chain, addDebugLayout adds the debug layout to an activity, and
 * request logging is offered for OkHttp.
 */
package com.ralbetec.jalnoren.debug.base.control;

import android.app.Activity;
import android.app.Application;

import com.ralbetec.jalnoren.debug.base.interfaces.IDebugStatusChangeListener;
import com.ralbetec.jalnoren.debug.base.widget.BaseWidget;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public interface IDebugSystemControl {
    IDebugSystemControl init(Application context, boolean isDebug);

    boolean isDebug();

    boolean isAutoDebug();

    /**
     * 若业务线使用OkHttp,可以通过该拦截器控制是否输出请求日志
     */
    Interceptor getLoggingInterceptor();

    void addLoggingInterceptor(OkHttpClient.Builder builder);

    IDebugSystemControl addWidget(BaseWidget baseWidget);

    IDebugSystemControl setCallback(IDebugStatusChangeListener callback);

    void addDebugLayout(Activity activity);

}
