/*
 * Static helpers for thread tasks: builds prefixed task ids from a counter, keeps a map from id to
 * a weak reference of a Subscription, and maps integer thread types to RxJava schedulers.
 */
package com.ralbetec.jalnoren.thread;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import rx.Scheduler;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class ThreadHelper {

    //线程ID前缀
    private final static String THREAD_ID_PRE = "threadManager_RxJava_ID_";
    /**
     * 标记线程的ID
     */
    private static int threadIndex = 10000;

    /**
     * 存储未执行和正在执行的任务
     */
    private static Map<String, WeakReference<Subscription>> threadMap = new HashMap<>();

    /**
     * 创建线程ID
     *
     * @return 线程Id
     */
    public static String createThreadId() {
        // The counter is incremented before use, starting from 10000, so the first id is
        // "threadManager_RxJava_ID_10001".
        threadIndex++;
        return THREAD_ID_PRE + threadIndex;
    }

    /**
     * 添加线程任务
     *
     * @param threadId     线程Id
     * @param subscription 任务
     */
    protected static void addThreadTask(String threadId, Subscription subscription) {
        // The reference is weak, so this map alone does not keep a Subscription from being
        // collected. Adding the same id again replaces the entry.
        threadMap.put(threadId, new WeakReference<>(subscription));
    }

    /**
     * 移除线程任务
     */
    protected static void removeSubscription(String threadId) {
        if (threadId != null) {
            threadMap.remove(threadId);
        }
    }

    /**
     * 获取调度类
     *
     * @return 调度类
     */
    public static Scheduler getScheduler(int threadType) {
        // Types 1, 2, 3 and 5 map to io, computation, a new thread and the Android main thread.
        // Any other value, including 4, gives null.
        switch (threadType) {
            case 1:
                return Schedulers.io();
            case 2:
                return Schedulers.computation();
            case 3:
                return Schedulers.newThread();
            case 5:
                return AndroidSchedulers.mainThread();
            default:
                return null;
        }
    }
}
