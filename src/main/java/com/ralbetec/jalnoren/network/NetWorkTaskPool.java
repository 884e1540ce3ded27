/*
 * Process-wide registry mapping a task name to its IBBNetwork configuration. It is backed by a
 * ConcurrentHashMap, so any thread can read and write it.
 */
package com.ralbetec.jalnoren.network;

import java.util.concurrent.ConcurrentHashMap;
import java.util.Map;

/**
 * 网络任务池：按任务名保存各自的 IBBNetwork 配置
 */
public class NetWorkTaskPool {
    private static final NetWorkTaskPool INSTANCE = new NetWorkTaskPool();
    private final Map<String, IBBNetwork> mTasks = new ConcurrentHashMap<>();

    private NetWorkTaskPool() {
    }

    public static NetWorkTaskPool getInstance() {
        return INSTANCE;
    }

    public IBBNetwork get(String name) {
        // ConcurrentHashMap rejects null keys, so a null name returns null here instead of
        // throwing.
        return name == null ? null : mTasks.get(name);
    }

    public void add(String name, IBBNetwork network) {
        // A name that is already present has its configuration replaced.
        mTasks.put(name, network);
    }
}
