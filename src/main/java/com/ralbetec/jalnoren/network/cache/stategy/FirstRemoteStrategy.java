/*
 * Tries the network first and, on any error, falls back to the cache. If the cache also yields
 * nothing, the original network error is re-emitted, so subscribers see why the request failed
 * rather than a cache miss.
 */
package com.ralbetec.jalnoren.network.cache.stategy;

import com.ralbetec.jalnoren.network.cache.RxCache;
import com.ralbetec.jalnoren.network.cache.model.CacheResult;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.lang.reflect.Type;

/**
 * 先请求网络，失败时读缓存；也没有缓存时给出网络的错误
 */
public class FirstRemoteStrategy extends BaseStrategy {
    @Override
    public <T> Observable<CacheResult<T>> execute(RxCache rxCache, String key, long time, Observable<T> source, Type type) {
        Observable<CacheResult<T>> remote = loadRemote(rxCache, key, source);
        return remote.onErrorResumeNext(new Function<Throwable, ObservableSource<CacheResult<T>>>() {
            @Override
            public ObservableSource<CacheResult<T>> apply(Throwable throwable) {
                Observable<CacheResult<T>> local = loadCache(rxCache, type, key, time, true);
                // Only reached after remote has failed. When the cache yields no item, the first
                // network throwable is passed on unchanged.
                return local.switchIfEmpty(Observable.<CacheResult<T>>error(throwable));
            }
        });
    }
}
