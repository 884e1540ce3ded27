/*
 * A CookieJar that keeps all cookies in an in-memory SetCookieCache and also writes persistent
 * cookies to SharedPreferences through the persistor. Stored cookies are loaded into memory at
 * construction. On each request, expired cookies are removed from both memory and storage, and the
 * rest are filtered by URL. Both callbacks are synchronized on the jar.
 */
package com.ralbetec.jalnoren.network.persistentcookiejar;

import android.content.Context;

import com.ralbetec.jalnoren.network.persistentcookiejar.cache.SetCookieCache;
import com.ralbetec.jalnoren.network.persistentcookiejar.persistence.SharedPrefsCookiePersistor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * 持久化的 CookieJar：内存缓存 + SharedPreferences。会话 Cookie 只在内存中；
 * 持久 Cookie 写入存储，应用重启（新建 CookieJar）后仍随请求发送，过期后删除
 */
public class PersistentCookieJar implements CookieJar {
    private final SetCookieCache mCache;
    private final SharedPrefsCookiePersistor mPersistor;

    /**
     * @param context 应用上下文（存储由 persistor 给出）
     */
    public PersistentCookieJar(Context context, SetCookieCache cache, SharedPrefsCookiePersistor persistor) {
        mCache = cache;
        mPersistor = persistor;
        // Restores cookies saved by earlier instances before the first request can ask for them.
        mCache.addAll(persistor.loadAll());
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        // Session cookies go into memory too, so they are sent only while this jar exists.
        mCache.addAll(cookies);
        List<Cookie> persistent = new ArrayList<>();
        for (Cookie cookie : cookies) {
            if (cookie.persistent()) {
                persistent.add(cookie);
            }
        }
        // Only persistent cookies reach storage.
        mPersistor.saveAll(persistent);
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> expired = new ArrayList<>();
        List<Cookie> valid = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Iterator<Cookie> it = mCache.iterator(); it.hasNext(); ) {
            Cookie cookie = it.next();
            // Expiry is checked before the URL match, so an expired cookie is purged even when it
            // would not match this request.
            if (cookie.expiresAt() < now) {
                expired.add(cookie);
                it.remove();
            } else if (cookie.matches(url)) {
                valid.add(cookie);
            }
        }
        mPersistor.removeAll(expired);
        return valid;
    }
}
