/*
 * Thread manager behind the thread module, reached through its eager singleton. run starts a
 * RunnableTask at once and returns its handle. from builds a task that emits the given items on
 * the io scheduler and waits for start.
 */
package com.ralbetec.jalnoren.thread;

import com.ralbetec.jalnoren.base.modules.IThreadManager;
import com.ralbetec.jalnoren.base.thread.Task;
import com.ralbetec.jalnoren.base.thread.TaskDisposable;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.schedulers.Schedulers;

public class ThreadManagerImpl implements IThreadManager {

    public static ThreadManagerImpl instance = new ThreadManagerImpl();

    public static ThreadManagerImpl getInstance() {
        return instance;
    }

    /**
     * 线程标记
     */
    private static int threadIndex;

    @Override
    public TaskDisposable run(Runnable runnable) {
        return new RunnableTask(runnable).start();
    }

    @Override
    public <T> Task<T> from(T... items) {
        Observable<T> observable = Observable.from(items)
                .observeOn(Schedulers.io());
        return new TaskImpl<>(observable);
    }

    @Override
    public Task<Long> interval(long initialDelay, long period, TimeUnit unit) {
        return null;
    }
}
