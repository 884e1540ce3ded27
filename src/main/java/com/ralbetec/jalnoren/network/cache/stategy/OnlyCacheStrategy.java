/*
 * Answers from the cache alone through the base class's loader with the given key, expiry and
 * type.
 */
package com.ralbetec.jalnoren.network.cache.stategy;

import com.ralbetec.jalnoren.network.cache.RxCache;
import com.ralbetec.jalnoren.network.cache.model.CacheResult;

import io.reactivex.Observable;

import java.lang.reflect.Type;

/**
 * 只读缓存，没有（或已过期）时出错
 */
public class OnlyCacheStrategy extends BaseStrategy {
    @Override
    public <T> Observable<CacheResult<T>> execute(RxCache rxCache, String key, long time, Observable<T> source, Type type) {
        // source is never subscribed, so this strategy makes no network request.
        return loadCache(rxCache, type, key, time, false);
    }
}
