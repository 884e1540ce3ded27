/*
 * Passes the network result straight through, wrapped as not from cache. Nothing is read from or
 * written to the cache.
 */
package com.ralbetec.jalnoren.network.cache.stategy;

import com.ralbetec.jalnoren.network.cache.RxCache;
import com.ralbetec.jalnoren.network.cache.model.CacheResult;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.lang.reflect.Type;

/**
 * 不使用缓存：只请求网络，结果不保存
 */
public class NoCacheStrategy extends BaseStrategy {
    @Override
    public <T> Observable<CacheResult<T>> execute(RxCache rxCache, String key, long time, Observable<T> source, Type type) {
        // Errors from source reach the subscriber unchanged; the mapping only wraps each item.
        return source.map(new Function<T, CacheResult<T>>() {
            @Override
            public CacheResult<T> apply(T t) {
                // The flag is always false here because every item comes from source.
                return new CacheResult<>(false, t);
            }
        });
    }
}
