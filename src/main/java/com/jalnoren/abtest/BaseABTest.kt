/*
 * Base for A/B tests: subclasses supply a key, variable and default value, and the shared methods
 * use them to read a stored result from the analytics singleton, ask whether it needs reporting,
 * or request it.
 */
package com.jalnoren.abtest

import android.text.TextUtils
import com.jalnoren.analytics.AiolosAnalytics
import com.jalnoren.bean.ABTestBean
import com.jalnoren.utils.BBLogUtil
import com.google.gson.Gson

/**
 * ABTest 父类
 */
abstract class BaseABTest {

    companion object {
        const val TAG = "Base_ABTest_TAG"

    }


    protected abstract fun getKey(): String
    protected abstract fun getVar(): String
    protected abstract fun getABTestName(): String
    protected abstract fun getDefaultValue(): String


    /**
     * 获取 value 值
     */
    fun getValue(): String {

        // Falls back to getDefaultValue when the stored string is null or empty, or when its
        // parsed value is; e.g. stored JSON whose value is empty yields the default.
        AiolosAnalytics.get().getABTestResultNew(getKey(), getVar())?.takeIf { !TextUtils.isEmpty(it) }
            ?.let { Gson().fromJson(it, ABTestBean::class.java).value }?.takeIf { !TextUtils.isEmpty(it) }?.let {
            return it
        } ?: getDefaultValue().let {
            return it
        }
    }

    /**
     * 是否需要上报
     */
    fun isNeedReport(): Boolean {
        return AiolosAnalytics.get().isABTestNeedReport(getKey(), getVar())
    }

    /**
     * 请求
     */
    fun requestData() {
        BBLogUtil.d(TAG, "request key: " + getKey() + "     var: " + getVar())
        AiolosAnalytics.get().requestABTestNew(getKey(), getVar())
    }


}
