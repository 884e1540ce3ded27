/*
 * Stores extra key-value pairs in a separate file inside the KeyChain directory, with each key
 * prefixed by its calling platform, so the same key from game and native code stays separate. Each
 * call reads the whole file, and writes change the map and save all of it back. The public methods
 * are synchronized on the single instance, so these read-modify-write cycles do not interleave
 * within this process.
 */
package com.jalnoren.app;

import com.jalnoren.utils.KeyChainUtil;

import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 扩展 KeyChain：按调用平台（游戏/原生）分开保存的键值，存于 KeyChain 目录下的 extra 文件
 */
public class KeyChainProxy {

    private static final String EXTRA_FILE = "keychain_extra";
    private static volatile KeyChainProxy instance;

    private KeyChainProxy() {
    }

    /**
     * Double-checked lazy creation. The volatile field makes sure a thread that skips the lock
     * still sees a fully built instance.
     */
    public static KeyChainProxy get() {
        if (instance == null) {
            synchronized (KeyChainProxy.class) {
                if (instance == null) {
                    instance = new KeyChainProxy();
                }
            }
        }
        return instance;
    }

    /** 框架层 Activity 初始化：加载 KeyChain */
    public static void frameInit() {
        KeyChainUtil.get().init();
    }

    private String path() {
        return KeyChainUtil.get().getKeyChainDir() + File.separator + EXTRA_FILE;
    }

    private static String platformKey(String key, String platform) {
        // For example, key "coin" with platform "game" is stored as "game_coin", and with a null
        // platform as "_coin".
        return (platform == null ? "" : platform) + "_" + key;
    }

    public synchronized String platformGetExtra(String key, String defValue, String platform) {
        String value = KeyChainUtil.get().readKeyChainFile(path()).get(platformKey(key, platform));
        // A stored empty string is returned as is. Only a key that is absent falls back to
        // defValue.
        return value == null ? defValue : value;
    }

    public synchronized void platformPutExtra(String key, String value, String platform) {
        HashMap<String, String> data = KeyChainUtil.get().readKeyChainFile(path());
        // A null value is saved as "", so afterwards a read returns "" rather than defValue.
        data.put(platformKey(key, platform), value == null ? "" : value);
        KeyChainUtil.get().writeKeyChainFile(path(), data);
    }

    public synchronized void platformRemoveKey(String key, String platform) {
        HashMap<String, String> data = KeyChainUtil.get().readKeyChainFile(path());
        // The file is rewritten only when the key was actually present.
        if (data.remove(platformKey(key, platform)) != null) {
            KeyChainUtil.get().writeKeyChainFile(path(), data);
        }
    }

    /** 全部扩展键值，JSON 对象字符串 */
    public synchronized String getAllData() {
        JSONObject json = new JSONObject();
        try {
            for (Map.Entry<String, String> e : KeyChainUtil.get().readKeyChainFile(path()).entrySet()) {
                json.put(e.getKey(), e.getValue());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On a failure partway through, whatever entries were added before it are still returned.
        return json.toString();
    }
}
