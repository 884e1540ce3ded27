/*
 * Builds the RxJava pipelines that cache strategies combine: loadCache reads a stored value and
 * marks it as a cache hit, while loadRemote and loadRemoteWithCache turn a network item into a
 * result marked as not from cache and save it to RxCache under the same key. Both remote paths
 * accept only IResponse items and turn any other item into a ServerErrorException.
 * loadRemoteWithCache also keeps the per-key sign held by CacheClient in step with the response.
 * On the "__Cache__" code it fills the response from the local cache before saving. A failed save
 * never fails the stream, and the response is still emitted.
 */
package com.ralbetec.jalnoren.network.cache.stategy;

import android.text.TextUtils;

import com.ralbetec.jalnoren.network.CacheClient;
import com.ralbetec.jalnoren.network.IResponse;
import com.ralbetec.jalnoren.network.cache.RxCache;
import com.ralbetec.jalnoren.network.cache.model.CacheResult;
import com.ralbetec.jalnoren.network.exception.NoDataException;
import com.ralbetec.jalnoren.network.exception.ServerErrorException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.lang.reflect.Type;

/**
 * The class is abstract and its helpers are package-private, so strategies in this package extend
 * it and choose how to combine the three loaders.
 */
public abstract class BaseStrategy implements IStrategy {
    <T> Observable<CacheResult<T>> loadCache(RxCache rxCache, final Type type, final String key, final long required,
                                             boolean loadDataOnException) {

        // Each loaded value is wrapped as CacheResult(true, value). A null value becomes a
        // NullPointerException error instead of an empty cache hit.
        Observable<CacheResult<T>> observable = rxCache.<T>load(type, key, required)
            .flatMap(new Function<T, ObservableSource<CacheResult<T>>>() {
                @Override
                public ObservableSource<CacheResult<T>> apply(T t) throws Exception {
                    if (t == null) {
                        return Observable.error(new NullPointerException("Not find the cache!"));
                    }
                    return Observable.just(new CacheResult<>(true, t));
                }
            });
        // When loadDataOnException is set, any load error completes the stream without items
        // instead of failing, which lets a caller fall through to another source. This includes
        // the missing-cache error above.
        if (loadDataOnException) {
            observable = observable.onErrorResumeNext(new Function<Throwable, ObservableSource<? extends CacheResult<T>>>() {
                @Override
                public ObservableSource<? extends CacheResult<T>> apply(Throwable throwable) throws Exception {
                    return Observable.empty();
                }
            });
        }
        return observable;
    }

    <T> Observable<CacheResult<T>> loadRemoteWithCache(final RxCache rxCache, final String key, final long required,
                                                       final Observable<T> observable, final Type type) {

        return observable.flatMap(new Function<T, Observable<CacheResult<T>>>() {
            @Override
            public Observable<CacheResult<T>> apply(final T t) throws Exception {
                if (t instanceof IResponse) {
                    IResponse responseData = (IResponse) t;
                    if (responseData.isSuccess()) {//返回成功
                        // A successful response gets the sign stored for this key. The stored sign
                        // is cleared only when there is neither a sign nor data: an empty sign
                        // with null data clears it, while an empty sign with data sets an empty
                        // sign on the response.
                        String sign = CacheClient.getInstance().getSign(key);
                        if (TextUtils.isEmpty(sign) && responseData.getData() == null) {
                            //说明服务器返回没有数据，并且本地之前也没有sign
                            CacheClient.getInstance().clearSign(key);
                        } else {
                            //给响应设置本地sign
                            responseData.setSign(sign);
                        }
                    } else {
                        //只有"__Cache__"表示可使用本地缓存
                        if (!"__Cache__".equals(responseData.getCode())){
                            // 清除本地sign
                            CacheClient.getInstance().clearSign(key);
                            // Any failure code other than "__Cache__" drops the stored sign and
                            // ends the stream with a ServerErrorException.
                            return Observable.error(new ServerErrorException("server error!"));
                        }

                        // A "__Cache__" response is filled synchronously from the cache core. The
                        // stored data replaces the response data, and a non-empty stored sign
                        // replaces its sign.
                        try {
                            //读取本地缓存
                            IResponse respNewData = (IResponse) CacheClient.getInstance().getRxCache().getCacheCore().load(
                                type, key, required);
                            
                            if (respNewData == null || respNewData.getData() == null) {
                                //本地缓存中没有数据
                            } else {
                                //给新响应赋值
                                String sign = respNewData.getSign();
                                Object data = respNewData.getData();

                                if (!TextUtils.isEmpty(sign)) {
                                    ((IResponse)t).setSign(sign);
                                }

                                ((IResponse)t).setData(data);
                            }
                        } catch (Exception e1) {
                            // A failed cache read is only printed and leaves the response as it
                            // was, so the null-data check below decides the outcome.
                            e1.printStackTrace();
                            //取缓存结果异常
                        }

                    }

                    // t and responseData are the same object, so data copied from the cache above
                    // is seen here. Still-null data clears the sign and fails with the server
                    // message, or with a fixed text when the message is empty.
                    if (responseData.getData() == null) {
                        //没有拿到数据，清除sign
                        CacheClient.getInstance().clearSign(key);
                        String msg = responseData.getMsg();
                        return Observable.error(new NoDataException(TextUtils.isEmpty(msg) ? "special:response data is null!!!" : msg));
                    } else {
                        // The response is saved under key and emitted as a non-cache result
                        // whether the save emits or errors.
                        return rxCache.<T>save(key, t)
                            .map(new Function<Boolean, CacheResult<T>>() {
                                @Override
                                public CacheResult<T> apply(Boolean aBoolean) {
                                    return new CacheResult<>(false, t);
                                }
                            })
                            .onErrorReturn(new Function<Throwable, CacheResult<T>>() {
                                @Override
                                public CacheResult<T> apply(Throwable throwable) {
                                    return new CacheResult<>(false, t);
                                }
                            });
                    }
                } else {
                    CacheClient.getInstance().clearSign(key);
                }
                // Reached only for items that are not IResponse, since every IResponse branch
                // above returns.
                return Observable.error(new ServerErrorException("server error!"));
            }
        });
    }

    <T> Observable<CacheResult<T>> loadRemote(final RxCache rxCache, final String key,
                                              Observable<T> observable) {
        // Unlike loadRemoteWithCache, no sign or response code is checked here. Any IResponse with
        // non-null data is saved and emitted, and null data fails with NoDataException.
        return observable.flatMap(new Function<T, Observable<CacheResult<T>>>() {
            @Override
            public Observable<CacheResult<T>> apply(final T t) throws Exception {
                if (t instanceof IResponse) {
                    IResponse responseData = (IResponse) t;
                    if (responseData.getData() == null) {
                        String msg = responseData.getMsg();
                        return Observable.error(new NoDataException(TextUtils.isEmpty(msg) ? "remote: response data is null!" : msg));
                    }
                    return rxCache.<T>save(key, t)
                        .map(new Function<Boolean, CacheResult<T>>() {
                            @Override
                            public CacheResult<T> apply(Boolean aBoolean) throws Exception {
                                return new CacheResult<T>(false, t);
                            }
                        })
                        .onErrorReturn(new Function<Throwable, CacheResult<T>>() {
                            @Override
                            public CacheResult<T> apply(Throwable throwable) throws Exception {
                                return new CacheResult<T>(false, t);
                            }
                        });
                }
                return Observable.error(new ServerErrorException("server error!"));
            }
        });
    }
}
