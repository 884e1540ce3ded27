/*
 * Controls log output and interceptors. log, json and xml take the same arguments as the matching
 * LogInterceptor methods, and LogUtil.Builder calls log and json with its collected group list.
 */
package com.ralbetec.jalnoren.base.interfaces;

import com.ralbetec.jalnoren.base.impl.LogInterceptor;

import java.util.List;

/**
 * 日志管理：开关、拦截器和输出
 */
public interface ILogManager {
    void showLog(boolean isShow);

    void openInterceptor(boolean openInterceptor);

    void addInterceptor(LogInterceptor logInterceptor);

    void removeInterceptor(LogInterceptor logInterceptor);

    boolean log(boolean isArray, int priority, String tag, List<String> groups, Object... obj);

    boolean json(int priority, String tag, List<String> groups, Object json);

    boolean xml(int priority, String tag, List<String> groups, String xml);
}
