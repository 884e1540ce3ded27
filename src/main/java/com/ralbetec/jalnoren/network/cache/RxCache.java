/*
 * Wraps CacheCore reads and writes in Observables that do the disk work only when subscribed.
 * Every subscription repeats the call on whatever thread the subscriber runs it on.
 */
package com.ralbetec.jalnoren.network.cache;

import io.reactivex.Observable;

import java.lang.reflect.Type;
import java.util.concurrent.Callable;

/**
 * 缓存的 Rx 入口：load 读出（没有或过期时出错），save 写入
 */
public class RxCache {
    private final CacheCore mCacheCore;

    public RxCache(CacheCore cacheCore) {
        mCacheCore = cacheCore;
    }

    public CacheCore getCacheCore() {
        return mCacheCore;
    }

    /**
     * @param time 有效期（秒），小于0为永久
     */
    public <T> Observable<T> load(final Type type, final String key, final long time) {
        return Observable.fromCallable(new Callable<T>() {
            @Override
            public T call() {
                T data = mCacheCore.load(type, key, time);
                if (data == null) {
                    // An Observable cannot emit null, so a missing or expired entry becomes an
                    // onError carrying this NullPointerException. Callers must handle that error
                    // to treat it as a miss.
                    throw new NullPointerException("Not find the cache!");
                }
                return data;
            }
        });
    }

    public <T> Observable<Boolean> save(final String key, final T value) {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A failed write is emitted as false, not as an error.
                return mCacheCore.save(key, value);
            }
        });
    }
}
