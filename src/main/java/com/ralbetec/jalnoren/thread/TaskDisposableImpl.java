/*
 * Starts a task as soon as it is built by subscribing to its Observable, and lets the caller stop
 * it through cancel. Completion and cancel both end in the subclass's onCompleted hook. Errors are
 * only logged and do not reach that hook.
 */
package com.ralbetec.jalnoren.thread;

import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.thread.TaskDisposable;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

/**
 * TaskImpl 的执行器
 */
abstract class TaskDisposableImpl<T> implements TaskDisposable {

    Subscription disposable;

    public TaskDisposableImpl(Observable<T> observable) {
        disposable = observable.subscribe(new Subscriber<T>() {
            @Override
            public void onCompleted() {
                TaskDisposableImpl.this.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e(e);
            }

            @Override
            public void onNext(T t) {
            }
        });
    }

    @Override
    public void cancel() {
        if (disposable != null && !disposable.isUnsubscribed()) {
            disposable.unsubscribe();
            disposable = null;
        }
        // Called even when the stream has already completed or been unsubscribed, so onCompleted
        // may run twice and must allow that.
        onCompleted();
    }

    protected abstract void onCompleted();
}
