/*
 * Stores persistent cookies in a SharedPreferences file, one entry per cookie. The key is built
 * from scheme, domain, path and name, and the value is the cookie's Set-Cookie text. loading
 * parses each entry back against a URL rebuilt from the key. Writes use apply(), so they finish in
 * the background.
 */
package com.ralbetec.jalnoren.network.persistentcookiejar.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * 把持久 Cookie 存进 SharedPreferences（默认文件 "CookiePersistence"）：
 * 键为 域+路径+名称，值为 Set-Cookie 形式的文本
 */
public class SharedPrefsCookiePersistor {
    private static final String SP_NAME = "CookiePersistence";
    private final SharedPreferences mSp;

    public SharedPrefsCookiePersistor(Context context) {
        this(context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE));
    }

    public SharedPrefsCookiePersistor(SharedPreferences sharedPreferences) {
        mSp = sharedPreferences;
    }

    public List<Cookie> loadAll() {
        List<Cookie> cookies = new ArrayList<>();
        for (Map.Entry<String, ?> entry : mSp.getAll().entrySet()) {
            // String.valueOf lets a non-string value reach the parser instead of failing a cast.
            Cookie cookie = decode(entry.getKey(), String.valueOf(entry.getValue()));
            if (cookie != null) {
                cookies.add(cookie);
            }
        }
        return cookies;
    }

    public void saveAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = mSp.edit();
        for (Cookie cookie : cookies) {
            // The key has no host-only mark, so cookies that differ only in that flag share one
            // stored entry.
            editor.putString(key(cookie), cookie.toString());
        }
        // apply() commits asynchronously, so a read right after may not see these writes.
        editor.apply();
    }

    public void removeAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = mSp.edit();
        for (Cookie cookie : cookies) {
            editor.remove(key(cookie));
        }
        editor.apply();
    }

    private static String key(Cookie cookie) {
        return (cookie.secure() ? "https" : "http") + "://" + cookie.domain() + cookie.path() + "|" + cookie.name();
    }

    private static Cookie decode(String key, String value) {
        // The name follows the last '|', so everything before it is the scheme, domain and path
        // URL that Cookie.parse needs. Entries without a usable prefix, or whose URL fails to
        // parse, are skipped as null.
        int split = key.lastIndexOf('|');
        HttpUrl url = split > 0 ? HttpUrl.parse(key.substring(0, split)) : null;
        return url == null ? null : Cookie.parse(url, value);
    }
}
