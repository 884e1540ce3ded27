/*
 * Callback contract that receives each plain, JSON or XML log call with its priority, tag and
 * group list; isEnable reports whether the interceptor is active.
 */
package com.ralbetec.jalnoren.base.impl;

import java.util.List;

/**
 * 日志拦截器：返回 true 时该条日志不再输出
 */
public interface LogInterceptor {
    boolean isEnable();

    /**
     * @return 只拦截这些分组，空表示全部
     */
    String[] getTags();

    boolean log(boolean isArray, int priority, String tag, List<String> groups, Object... obj);

    boolean json(int priority, String tag, List<String> groups, Object json);

    boolean xml(int priority, String tag, List<String> groups, String xml);
}
