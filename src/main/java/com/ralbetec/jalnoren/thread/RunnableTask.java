/*
 * Runs a Runnable once as a task: a single empty item is mapped on an io thread to a call of the
 * runnable, and the emitted value is always null.
 */
package com.ralbetec.jalnoren.thread;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RunnableTask extends TaskImpl<String> {

    Runnable mRunnable;

    public RunnableTask(Runnable runnable) {
        mRunnable = runnable;
        setObservable(getRunnableObservable());
    }

    @Override
    protected void onCompleted() {
        super.onCompleted();
        // Drops the reference on completion or cancel. If cancel comes before the map step runs,
        // the null check below skips the runnable.
        mRunnable = null;
    }

    /**
     * 获取没有返回值的 Runnable 的 Observable
     *
     * @return Observable
     */
    private Observable<String> getRunnableObservable() {
        return Observable.just("")
                .observeOn(Schedulers.io())
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String s) {
                        if (mRunnable != null) {
                            mRunnable.run();
                        }
                        return null;
                    }
                });
    }
}
