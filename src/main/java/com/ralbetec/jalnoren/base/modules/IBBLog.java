/*
 * Output contract for plain, JSON and XML logs; each takes a numeric type, a tag and a
 * stackProcessList besides the payload, and returns a boolean.
 */
package com.ralbetec.jalnoren.base.modules;

import java.util.List;

/**
 * 日志输出模块
 */
public interface IBBLog {
    boolean log(boolean compulsory, int type, String tag, List<String> stackProcessList, Object... objects);

    boolean json(int type, String tag, List<String> stackProcessList, Object objectForJson);

    boolean xml(int type, String tag, List<String> stackProcessList, String xml);
}
