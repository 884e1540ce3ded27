/*
 * RxJava2 Observer base class that remembers the Disposable from onSubscribe, so a caller can
 * cancel the stream through dispose. Subclasses provide the remaining Observer methods.
 */
package com.ralbetec.jalnoren.network;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * RxJava2 观察者基类：保存订阅，可随时取消
 */
public abstract class BaseSimpleObserver<T> implements Observer<T> {
    private Disposable mDisposable;

    @Override
    public void onSubscribe(Disposable d) {
        mDisposable = d;
    }

    /**
     * 取消请求
     */
    public void dispose() {
        // The null check covers a dispose call made before onSubscribe. The isDisposed check
        // avoids disposing twice.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }
}
