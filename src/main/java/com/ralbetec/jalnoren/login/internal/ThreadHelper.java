/*
 * Lazily creates a single main-looper Handler shared by the whole process. init can be called any
 * number of times from any thread.
 */
package com.ralbetec.jalnoren.login.internal;

import android.os.Handler;
import android.os.Looper;

/**
 * Description: 登录回调的线程助手<br/>
 * {@link com.ralbetec.jalnoren.login.JalnoRenLogin#with} 每次调用 init()，
 * 保证主线程 Handler 已建好，供平台实现把回调切回主线程。
 */
public final class ThreadHelper {

    private static volatile Handler sMainHandler;

    private ThreadHelper() {
    }

    /**
     * 初始化主线程 Handler，可重复调用
     */
    public static void init() {
        // This is double-checked locking. The unlocked check skips synchronization once the
        // handler exists, and volatile makes the assigned Handler visible to other threads.
        if (sMainHandler == null) {
            synchronized (ThreadHelper.class) {
                if (sMainHandler == null) {
                    // Looper.getMainLooper binds the handler to the main thread whatever thread
                    // calls init.
                    sMainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
    }
}
