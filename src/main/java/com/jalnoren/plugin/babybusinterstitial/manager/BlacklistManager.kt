/*
 * Holds a string map in memory and saves it to a keychain file under the interstitial cache
 * directory. loadCache must run first, because until then put and remove do nothing and get
 * returns "0".
 */
package com.jalnoren.plugin.babybusinterstitial.manager

import android.text.TextUtils
import com.jalnoren.utils.KeyChainUtil

object BlacklistManager {
    private val filePath: String
    private var cache: HashMap<String, String>? = null

    init {
        val CACHE_PATH = JalnorenInterstitialManager.getCachePath()
        filePath = CACHE_PATH + "data"
    }

    /**
     * If the read fails, the error is logged and the map starts empty, so the next put or remove
     * overwrites the file's old contents.
     */
    fun loadCache() {
        try {
            cache = KeyChainUtil.get().readKeyChainFile(filePath)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (cache == null) {
            cache = HashMap<String, String>()
        }
    }

    fun remove(key: String) {
        if (cache == null) {
            return
        }
        cache!!.remove(key)
        try {
            // The whole map is written back after every change, and write errors are only logged.
            KeyChainUtil.get().writeKeyChainFile(filePath, cache)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun put(key: String, value: String) {
        if (cache == null) {
            return
        }
        cache!!.put(key, value)
        try {
            KeyChainUtil.get().writeKeyChainFile(filePath, cache)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun get(key: String): String {
        if (cache == null) {
            return "0"
        }
        // Missing, null and empty values all read as "0".
        return if (!TextUtils.isEmpty(cache!![key])) cache!![key]!! else "0"
    }
}
