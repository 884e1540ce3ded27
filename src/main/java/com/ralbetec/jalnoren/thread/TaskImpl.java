/*
 * Chainable task over a cold RxJava Observable: map, observeOn and delay each wrap a derived
 * Observable in a new TaskImpl and leave this one unchanged. Nothing runs until start subscribes.
 * These methods return null when no Observable has been set, so setObservable must be called first
 * when using the no-arg constructor.
 */
package com.ralbetec.jalnoren.thread;

import com.ralbetec.jalnoren.base.thread.Task;
import com.ralbetec.jalnoren.base.thread.TaskDisposable;
import com.ralbetec.jalnoren.base.thread.TaskFunc;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Scheduler;
import rx.functions.Func1;

class TaskImpl<T> extends Task<T> {

    private Observable<T> observable;

    public TaskImpl() {
    }

    public TaskImpl(Observable<T> observable) {
        setObservable(observable);
    }

    public void setObservable(Observable<T> observable) {
        this.observable = observable;
    }

    @Override
    public <R> Task<R> map(final TaskFunc<T, R> func) {
        if (observable == null || func == null) {
            return null;
        }
        Observable<R> o = observable.map(new Func1<T, R>() {
            @Override
            public R call(T t) {
                return func.call(t);
            }
        });
        // The new task is a plain TaskImpl, so a subclass's onCompleted override, such as
        // RunnableTask's, does not carry over to it.
        return new TaskImpl<>(o);
    }

    @Override
    public Task<T> observeOn(int threadType) {
        if (observable == null) {
            return null;
        }
        Scheduler scheduler = ThreadHelper.getScheduler(threadType);
        // Unknown thread types, for example 4, leave the task on its current scheduler by
        // returning this.
        if (scheduler == null) {
            return this;
        }
        return new TaskImpl<>(observable.observeOn(scheduler));
    }

    @Override
    public Task<T> delay(long delayTime, TimeUnit timeUnit) {
        if (observable == null) {
            return null;
        }
        return new TaskImpl<>(observable.delay(delayTime, timeUnit));
    }

    @Override
    public TaskDisposable start() {
        return subscribe();
    }

    private TaskDisposable subscribe() {
        if (observable == null) {
            return null;
        }
        return new TaskDisposableImpl<T>(observable) {
            @Override
            protected void onCompleted() {
                // Forwards completion or cancel to this task's hook, which is the point subclasses
                // override.
                TaskImpl.this.onCompleted();
            }
        };
    }

    protected void onCompleted() {
    }
}
