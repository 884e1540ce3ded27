/*
 * An insertion-ordered map of cookies keyed by an identity string, where a new cookie replaces any
 * earlier one with the same identity. Iteration runs over a snapshot so the jar can remove entries
 * while looping.
 */
package com.ralbetec.jalnoren.network.persistentcookiejar.cache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Cookie;

/**
 * 内存中的 Cookie 集合：名称、域、路径、secure、hostOnly 相同的 Cookie 视为同一个，后到的替换先到的
 */
public class SetCookieCache implements Iterable<Cookie> {
    private final Map<String, Cookie> mCookies = new LinkedHashMap<>();

    /**
     * Builds the identity from secure, domain, path and name, adding "|host" for host-only
     * cookies. A host-only and a domain cookie with the same name are therefore kept apart.
     */
    static String identity(Cookie cookie) {
        return (cookie.secure() ? "https" : "http") + "://" + cookie.domain() + cookie.path() + "|" + cookie.name()
                + (cookie.hostOnly() ? "|host" : "");
    }

    public synchronized void addAll(Collection<Cookie> cookies) {
        for (Cookie cookie : cookies) {
            mCookies.put(identity(cookie), cookie);
        }
    }

    /**
     * 快照迭代；remove() 删除缓存中的对应 Cookie
     */
    @Override
    public synchronized Iterator<Cookie> iterator() {
        // Copying the values lets callers iterate without holding the lock and avoids
        // ConcurrentModificationException when remove() changes the map.
        final Iterator<Cookie> snapshot = new ArrayList<>(mCookies.values()).iterator();
        return new Iterator<Cookie>() {
            private Cookie current;

            @Override
            public boolean hasNext() {
                return snapshot.hasNext();
            }

            @Override
            public Cookie next() {
                current = snapshot.next();
                return current;
            }

            @Override
            public void remove() {
                synchronized (SetCookieCache.this) {
                    // Removes from the live map by identity; the snapshot being iterated stays
                    // unchanged.
                    mCookies.remove(identity(current));
                }
            }
        };
    }
}
