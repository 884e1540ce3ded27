/*
 * Singleton IBBLog implementation that passes log, JSON and XML requests straight to LogUtil, with
 * every method returning true.
 */
package com.ralbetec.jalnoren.log;

import android.text.TextUtils;

import com.ralbetec.jalnoren.base.modules.IBBLog;

import java.util.List;

final class LogImpl implements IBBLog {
    private static LogImpl instance = new LogImpl();

    public static LogImpl get() {
        return instance;
    }

    @Override
    public boolean log(boolean compulsory, int type, String tag, List<String> stackProcessList, Object... objects) {
        // With no objects, the tag itself becomes the message and the tag passed on is null. If
        // the tag is empty too, nothing is printed, but true is still returned.
        if (objects != null && objects.length > 0) {
            LogUtil.log(compulsory, type, tag, stackProcessList, objects);
        } else {
            if (!TextUtils.isEmpty(tag)) {
                LogUtil.log(compulsory, type, null, stackProcessList, tag);
            }
        }
        return true;
    }

    @Override
    public boolean json(int type, String tag, List<String> stackProcessList, Object objectForJson) {
        // stackProcessList is not forwarded for JSON or XML output.
        LogUtil.json(type, tag, objectForJson);
        return true;
    }

    @Override
    public boolean xml(int type, String tag, List<String> stackProcessList, String xml) {
        LogUtil.xml(type, tag, xml);
        return true;
    }
}
