/*
 * Hands out one cached ISharePreference per file name, kept in two maps: one for stores made with
 * multi-process support and one for stores made without it. getSp picks the map and creates a
 * BBSpImpl on the first request for a name. Later requests for that name from the same map get the
 * cached object.
 */
package com.ralbetec.jalnoren.persist.core.sp;

import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.interfaces.ISharePreference;

import java.util.HashMap;
import java.util.Map;

/**
 * SP管理类
 */
public class BBSpManager {

    /**
     * 存储非跨进程的SP
     */
    private static Map<String, ISharePreference> mNormalSpMap = new HashMap<>();

    /**
     * 存储跨进程的SP
     */
    private static Map<String, ISharePreference> mIPCSpMap = new HashMap<>();

    /**
     * 生成非进程通信的sp对象
     *
     * @param spName spName文件名
     * @return 非进程通信的sp
     */
    public static ISharePreference getSp(String spName) {
        return getSp(spName, false);
    }

    /**
     * 获取 SP，
     * 跨进程模式只在非主进程中生效，
     * 主进程始终获取非跨进程的SP
     *
     * @param spName spName文件名
     * @param isIPC 是否可以跨进程
     * @return sp对象
     */
    public static ISharePreference getSp(String spName, boolean isIPC) {
        // Example: getSp("cfg", true) in the main process goes to getNormalSp and returns the same
        // object as getSp("cfg").
        if (isIPC && !BBHelper.isMainProcess()) {
            return getIPCSp(spName);
        } else {
            return getNormalSp(spName);
        }
    }

    /**
     * 生成非进程通信的sp对象
     *
     * @param spName spName文件名
     * @return 非进程通信的sp
     */
    private static ISharePreference getNormalSp(String spName) {
        // Fast path without the lock. The lookup is repeated under the lock so two threads that
        // both miss do not each create and insert a store.
        ISharePreference sp = mNormalSpMap.get(spName);
        if (sp != null) {
            return sp;
        }
        synchronized (mNormalSpMap) {
            sp = mNormalSpMap.get(spName);
            if (sp != null) {
                return sp;
            }
            sp = new BBSpImpl(spName, false);
            mNormalSpMap.put(spName, sp);
            return sp;
        }
    }

    /**
     * 生成进程通信的sp对象
     *
     * @param spName spName文件名
     * @return 进程通信的sp
     */
    private static ISharePreference getIPCSp(String spName) {
        ISharePreference sp = mIPCSpMap.get(spName);
        if (sp != null) {
            return sp;
        }
        synchronized (mIPCSpMap) {
            sp = mIPCSpMap.get(spName);
            if (sp != null) {
                return sp;
            }
            sp = new BBSpImpl(spName, true);
            mIPCSpMap.put(spName, sp);
            return sp;
        }
    }

    /**
     * PersistManagerImpl calls this at construction.
     */
    public static void init() {
    }
}
