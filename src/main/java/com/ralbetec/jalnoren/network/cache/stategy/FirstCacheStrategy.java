/*
 * Serves the cached value when there is one and otherwise falls back to the network request, which
 * goes through the base class's remote path.
 */
package com.ralbetec.jalnoren.network.cache.stategy;

import com.ralbetec.jalnoren.network.cache.RxCache;
import com.ralbetec.jalnoren.network.cache.model.CacheResult;

import io.reactivex.Observable;

import java.lang.reflect.Type;

/**
 * 先读缓存，没有缓存时请求网络
 */
public class FirstCacheStrategy extends BaseStrategy {
    @Override
    public <T> Observable<CacheResult<T>> execute(RxCache rxCache, String key, long time, Observable<T> source, Type type) {
        Observable<CacheResult<T>> local = loadCache(rxCache, type, key, time, true);
        Observable<CacheResult<T>> remote = loadRemote(rxCache, key, source);
        // concat subscribes to remote only after local completes, so a cache hit skips the
        // network; take(1) ends the stream after the first result.
        return Observable.concat(local, remote).take(1);
    }
}
