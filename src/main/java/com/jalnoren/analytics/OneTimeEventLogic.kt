/*
 * Remembers which one-time event keys have been seen. The three optional strings are joined into
 * one key. The first query for a key records it in an in-memory set and returns false, and later
 * queries for the same key return true. Each instance keeps its own set.
 */
package com.jalnoren.analytics

import android.text.TextUtils

/**
 * 判断事件key是否已经存在（用于只记录一次的事件）
 */
class OneTimeEventLogic {

    private val set: HashSet<String> = hashSetOf()

    /**
     * Empty or null parts are skipped, and an underscore goes only between value1 and the next
     * non-empty part, so ("a","b","c") gives "a_bc" and (null,"b","c") gives "bc".
     */
    private fun getOneTimeEventKey(value1: String?,
                                   value2: String?,
                                   value3: String?): String {
        val builder = StringBuilder()
        var isAddUnderline = false
        fun StringBuilder.addUnderline() {
            if (isAddUnderline) {
                append("_")
                isAddUnderline = false
            }
        }

        if (!TextUtils.isEmpty(value1)) {
            builder.append(value1)
            isAddUnderline = true
        }
        if (!TextUtils.isEmpty(value2)) {
            builder.addUnderline()
            builder.append(value2)
        }
        if (!TextUtils.isEmpty(value3)) {
            builder.addUnderline()
            builder.append(value3)
        }
        return builder.toString()
    }

    @JvmOverloads
    fun isEventkeyAlreadExist(value1: String? = null,
                              value2: String? = null,
                              value3: String? = null): Boolean {
        // When all three parts are empty the key is empty, so the method returns false and stores
        // nothing.
        getOneTimeEventKey(value1, value2, value3)?.takeIf {
            !TextUtils.isEmpty(it)
        }?.let {
            val isExist = set.contains(it)
            if (!isExist) {
                set.add(it)
            }
            return isExist
        }
        return false
    }

}
