/*
 * Abstract chainable task. map, observeOn and delay each return a Task so the chain can continue,
 * and start launches it and returns a TaskDisposable for cancelling.
 */
package com.ralbetec.jalnoren.base.thread;

import java.util.concurrent.TimeUnit;

/**
 * 可链式变换、切换线程、延迟后启动的任务
 */
public abstract class Task<T> {
    public abstract <R> Task<R> map(TaskFunc<T, R> func);

    public abstract Task<T> observeOn(int threadType);

    public abstract Task<T> delay(long delayTime, TimeUnit timeUnit);

    public abstract TaskDisposable start();
}
