/*
 * Declares entry points for tasks: one that emits the given values, one that emits a Long on a
 * fixed schedule, and one that runs a Runnable.
 */
package com.ralbetec.jalnoren.base.modules;

import com.ralbetec.jalnoren.base.thread.Task;
import com.ralbetec.jalnoren.base.thread.TaskDisposable;

import java.util.concurrent.TimeUnit;

public interface IThreadManager {

    <T> Task<T> from(T... data);

    Task<Long> interval(long initialDelay, long period, TimeUnit timeUnit);

    TaskDisposable run(Runnable runnable);
}
