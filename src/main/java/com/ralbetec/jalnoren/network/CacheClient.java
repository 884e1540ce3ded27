/*
 * Process-wide singleton holding the cache settings, a lazily built RxCache, and per-key sign
 * strings kept in SharedPreferences. Any setting that the RxCache is built from (directory,
 * version, size or converter) resets rxCache to null, so the next getRxCache builds it again with
 * the new values. transformer chooses a strategy from the current mode and wraps a request so that
 * each successful IResponse saves its sign under the cache key.
 */
package com.ralbetec.jalnoren.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.network.cache.CacheCore;
import com.ralbetec.jalnoren.network.cache.RxCache;
import com.ralbetec.jalnoren.network.cache.converter.GsonDiskConverter;
import com.ralbetec.jalnoren.network.cache.converter.IDiskConverter;
import com.ralbetec.jalnoren.network.cache.model.CacheMode;
import com.ralbetec.jalnoren.network.cache.model.CacheResult;
import com.ralbetec.jalnoren.network.cache.stategy.CacheAndRemoteStrategy;
import com.ralbetec.jalnoren.network.cache.stategy.FirstCacheStrategy;
import com.ralbetec.jalnoren.network.cache.stategy.FirstRemoteStrategy;
import com.ralbetec.jalnoren.network.cache.stategy.IStrategy;
import com.ralbetec.jalnoren.network.cache.stategy.NoCacheStrategy;
import com.ralbetec.jalnoren.network.cache.stategy.OnlyCacheStrategy;
import com.ralbetec.jalnoren.network.cache.stategy.OnlyRemoteStrategy;
import com.ralbetec.jalnoren.network.cache.stategy.SignStrategy;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

import java.io.File;
import java.lang.reflect.Type;

/**
 * 缓存设置（模式、有效期、大小、版本、目录、转换器），本地 sign 的存取，
 * 以及按缓存模式包装请求的 transformer
 */
public class CacheClient {
    private static final CacheClient INSTANCE = new CacheClient();
    private static final String SIGN_SP = "bbnetwork_cache_sign";
    /**
     * NO_CACHE is the default until setCacheMode is called.
     */
    private CacheMode cacheMode = CacheMode.NO_CACHE;
    /** 有效期（秒），小于0为永久 */
    private long cacheTime = -1;
    /**
     * 50 × 1024 × 1024 = 52,428,800 bytes.
     */
    private long cacheMaxSize = 50 * 1024 * 1024;
    private int cacheVersion = 1;
    private File cacheDirectory;
    private IDiskConverter diskConverter = new GsonDiskConverter();
    private RxCache rxCache;

    private CacheClient() {
    }

    public static CacheClient getInstance() {
        return INSTANCE;
    }

    public synchronized void setCacheMode(CacheMode mode) {
        // null falls back to NO_CACHE, so the switch in strategy never receives null, which would
        // throw.
        cacheMode = mode == null ? CacheMode.NO_CACHE : mode;
    }

    public synchronized CacheMode getCacheMode() {
        return cacheMode;
    }

    public synchronized void setCacheTime(long time) {
        // rxCache is not reset here because the time is passed to each strategy call rather than
        // into CacheCore.
        cacheTime = time;
    }

    public synchronized long getCacheTime() {
        return cacheTime;
    }

    public synchronized void setCacheMaxSize(long maxSize) {
        cacheMaxSize = maxSize;
        // Clearing rxCache makes the next getRxCache rebuild with the new size.
        rxCache = null;
    }

    public synchronized long getCacheMaxSize() {
        return cacheMaxSize;
    }

    public synchronized void setCacheVersion(int version) {
        cacheVersion = version;
        rxCache = null;
    }

    public synchronized void setCacheDirectory(File directory) {
        cacheDirectory = directory;
        rxCache = null;
    }

    /**
     * 缓存目录，默认为应用缓存目录下的 bbnetwork-cache
     */
    public synchronized File getCacheDirectory() {
        if (cacheDirectory == null) {
            // The default is resolved on first use and needs BBModuleManager's context to be
            // available by then.
            cacheDirectory = new File(BBModuleManager.getContext().getCacheDir(), "bbnetwork-cache");
        }
        return cacheDirectory;
    }

    public synchronized void setCacheDiskConverter(IDiskConverter converter) {
        if (converter != null) {
            diskConverter = converter;
            rxCache = null;
        }
    }

    public synchronized RxCache getRxCache() {
        if (rxCache == null) {
            // Built with the current directory, version, size and converter, then reused until a
            // setter clears it.
            rxCache = new RxCache(new CacheCore(getCacheDirectory(), cacheVersion, cacheMaxSize, diskConverter));
        }
        return rxCache;
    }

    /**
     * 本地保存的 sign（随缓存数据一起由服务器给出），没有时为空串
     */
    public String getSign(String key) {
        // Returns "" when no sign has been stored for the key.
        return signSp().getString(key, "");
    }

    void putSign(String key, String sign) {
        // An empty or null sign is not written, so a previously stored sign for the key is kept.
        if (!TextUtils.isEmpty(sign)) {
            signSp().edit().putString(key, sign).apply();
        }
    }

    public void clearSign(String key) {
        signSp().edit().remove(key).apply();
    }

    private SharedPreferences signSp() {
        return BBModuleManager.getContext().getSharedPreferences(SIGN_SP, Context.MODE_PRIVATE);
    }

    /**
     * 按当前缓存模式包装请求
     *
     * @param key  缓存键（可用 CacheKeyGenerator 生成）
     * @param type 数据类型，读缓存时用
     */
    public <T> ObservableTransformer<T, CacheResult<T>> transformer(final String key, final Type type) {
        // The mode and time are read once, when the transformer is created. Later calls to
        // setCacheMode or setCacheTime do not affect a transformer that already exists.
        final IStrategy strategy = strategy(getCacheMode());
        final long time = getCacheTime();
        return new ObservableTransformer<T, CacheResult<T>>() {
            @Override
            public ObservableSource<CacheResult<T>> apply(Observable<T> upstream) {
                // getRxCache is called when the transformer is applied, so it uses the cache that
                // is current at that moment.
                return strategy.execute(getRxCache(), key, time, upstream.doOnNext(new io.reactivex.functions.Consumer<T>() {
                    @Override
                    public void accept(T t) {
                        // Only a successful IResponse stores its sign. Other items pass through to
                        // the strategy untouched.
                        if (t instanceof IResponse && ((IResponse) t).isSuccess()) {
                            putSign(key, ((IResponse) t).getSign());
                        }
                    }
                }), type);
            }
        };
    }

    /**
     * Each call returns a new strategy instance for the given mode.
     */
    private static IStrategy strategy(CacheMode mode) {
        switch (mode) {
            case ONLY_REMOTE:
                return new OnlyRemoteStrategy();
            case ONLY_CACHE:
                return new OnlyCacheStrategy();
            case FIRST_REMOTE:
                return new FirstRemoteStrategy();
            case FIRST_CACHE:
                return new FirstCacheStrategy();
            case CACHE_AND_REMOTE:
                return new CacheAndRemoteStrategy();
            case SIGN:
                return new SignStrategy();
            // NO_CACHE, and any mode not listed above, uses NoCacheStrategy.
            default:
                return new NoCacheStrategy();
        }
    }
}
