/*
 * Keeps a process-wide singleton whose in-memory map mirrors a JSON file in the keychain folder.
 * init replaces the map with the file's contents, setKeyChain updates the map and rewrites the
 * whole file, and reads come only from the map, so changes made by other apps appear only after
 * init. All map access is synchronized on the instance.
 */
package com.jalnoren.utils;

import com.jalnoren.app.App;
import com.jalnoren.app.C;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * KeyChain：同一开发者的应用之间共享的键值（有公共存储权限时存于公共目录，否则存于应用目录）
 */
public class KeyChainUtil {

    private static final String KEYCHAIN_FILE = "keychain";
    /**
     * volatile lets the double-checked lock in get publish a fully built instance.
     */
    private static volatile KeyChainUtil instance;
    private final HashMap<String, String> cache = new HashMap<>();

    private KeyChainUtil() {
    }

    public static KeyChainUtil get() {
        if (instance == null) {
            synchronized (KeyChainUtil.class) {
                if (instance == null) {
                    instance = new KeyChainUtil();
                }
            }
        }
        return instance;
    }

    /** KeyChain 所在目录 */
    public String getKeyChainDir() {
        // App.writeSDCard picks the shared public folder or the app's own folder, and switching it
        // points to a different file.
        return App.writeSDCard ? C.Path.PUBLIC_PATH + "keychain" : C.Path.SELF_PATH + File.separator + "keychain";
    }

    /** 从文件重新加载（其它应用可能已修改） */
    public synchronized void init() {
        // A missing or broken file reads as an empty map, so init then empties the cache.
        HashMap<String, String> data = readKeyChainFile(getKeyChainDir() + File.separator + KEYCHAIN_FILE);
        cache.clear();
        cache.putAll(data);
    }

    public synchronized void setKeyChain(String key, String value) {
        if (key == null) return;
        // A null value is stored as "", so getKeyChain returns "" for that key rather than the
        // default.
        cache.put(key, value == null ? "" : value);
        // The file is rewritten from this cache, so afterwards it holds exactly the cached
        // entries.
        writeKeyChainFile(getKeyChainDir() + File.separator + KEYCHAIN_FILE, cache);
    }

    public String getKeyChain(String key) {
        return getKeyChain(key, "");
    }

    public synchronized String getKeyChain(String key, String defValue) {
        String value = cache.get(key);
        return value == null ? defValue : value;
    }

    /** 以 JSON 对象写入键值文件 */
    public synchronized void writeKeyChainFile(String path, Map<String, String> data) {
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Non-ASCII text is stored as UTF-8, matching how readKeyChainFile decodes it.
            out.write(new JSONObject(data).toString().getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 读取键值文件；不存在或损坏时为空表 */
    public synchronized HashMap<String, String> readKeyChainFile(String path) {
        HashMap<String, String> data = new HashMap<>();
        File file = new File(path);
        if (!file.isFile()) return data;
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) bytes.write(buf, 0, n);
            JSONObject json = new JSONObject(bytes.toString("UTF-8"));
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // optString turns non-string values into text, so a stored 5 reads back as "5".
                data.put(key, json.optString(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }
}
