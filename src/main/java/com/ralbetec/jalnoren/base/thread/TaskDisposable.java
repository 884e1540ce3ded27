/*
 * Returned by Task.start; cancel is its single operation.
 */
package com.ralbetec.jalnoren.base.thread;

/**
 * 已启动任务的句柄
 */
public interface TaskDisposable {
    void cancel();
}
