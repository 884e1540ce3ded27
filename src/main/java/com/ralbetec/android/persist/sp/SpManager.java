/*
 * Hands out one shared IPersist per file name, kept in one of two static caches. getSp(name,
 * isIpc) uses the cross-process store only when IPC is requested and the current process is not
 * the main one. In every other case it uses the normal store. Each cache is filled lazily,
 * creating the instance under a lock on that cache's own map.
 */
package com.ralbetec.android.persist.sp;

import com.ralbetec.android.base.module.IPersist;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>Title : Sp统一管理类 </p>
 * <p>Desc:
 * 1、宿主进程和IPC进程内使用，返回数据一致
 * </p>
 */
public class SpManager {

    /**
     * Cache of normal stores by file name; entries are never removed.
     */
    private static Map<String, IPersist> mNormalSpMap = new HashMap<>();
    /**
     * Cache of cross-process stores by file name, used only from non-main processes.
     */
    private static Map<String, IPersist> mIPCSpMap = new HashMap<>();

    /**
     * 获取Sp
     *
     * @param name 文件名
     * @return Sp操作接口
     */
    public static IPersist getSp(String name) {
        return getSp(name, false);
    }

    /**
     * 获取Sp
     *
     * @param name  文件名
     * @param isIpc 是否进行IPC跨进程存储
     * @return Sp操作接口
     */
    public static IPersist getSp(String name, boolean isIpc) {
        // In the main process an IPC request falls through to the normal store, so both paths
        // share one instance per name there.
        if (isIpc && !SpHelper.isMainProcess()) {
            return getIPCSp(name);
        }
        return getNormalSp(name);
    }

    /**
     * 获取常规Sp
     */
    private static IPersist getNormalSp(String name) {
        if (mNormalSpMap.containsKey(name)) {
            return mNormalSpMap.get(name);
        } else {
            synchronized (mNormalSpMap) {
                // Checked again inside the lock because another thread may have added the name
                // after the unlocked check, which would otherwise create a second instance.
                if (mNormalSpMap.containsKey(name)) {
                    return mNormalSpMap.get(name);
                }
                NormalSp normalSp = new NormalSp(name);
                mNormalSpMap.put(name, normalSp);
                return normalSp;
            }
        }
    }

    /**
     * 获取进程跨进程存储的Sp
     */
    private static IPersist getIPCSp(String name) {
        if (mIPCSpMap.containsKey(name)) {
            return mIPCSpMap.get(name);
        } else {
            synchronized (mIPCSpMap) {
                if (mIPCSpMap.containsKey(name)) {
                    return mIPCSpMap.get(name);
                }
                IPCSp ipcSp = new IPCSp(name);
                mIPCSpMap.put(name, ipcSp);
                return ipcSp;
            }
        }
    }

    /**
     * 返回默认操作类
     */
    public static IPersist getDefaultSp() {
        // The default store is the file "cache_data", with IPC requested.
        return getSp("cache_data", true);
    }
}
