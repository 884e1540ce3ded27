/*
 * Holds the A/B test result for one testKey and testVar pair, read from AiolosAnalytics as JSON
 * and stored through SpUtil under a key built from that pair. requestData loads the stored JSON
 * first, and asks AiolosAnalytics for a new match only when the stored status is not "3". The
 * getters share abTestResultBean and resultJson: at status "3" they answer from memory, otherwise
 * each call reads, parses and stores the result again.
 */
package com.jalnoren.abtest

import android.text.TextUtils
import com.jalnoren.analytics.AiolosAnalytics
import com.jalnoren.bean.ABTestBean
import com.jalnoren.utils.SpUtil
import com.google.gson.Gson

/**
 * ABTest 单个独立，内部处理逻辑
 */
class AiolosABTestLogic constructor(private val testKey: String, private val testVar: String) {


    /**
     * sp key
     */
    private val SP_AB_TEST_RESULT_KEY = "bb_abtest_result_" + testKey + "_" + testVar

    /**
     * abtest 对象
     */
    private var abTestResultBean = ABTestBean()
    /**
     * Last raw JSON read from SpUtil or AiolosAnalytics, returned unchanged by getResult.
     */
    private var resultJson = ""


    /**
     * 解析结果
     */
    private fun handleResultJson() {
        // Both fields are refreshed and the JSON is written back even when it is empty, so a later
        // requestData starts from this result.
        resultJson = AiolosAnalytics.get().getABTestResultNew(testKey, testVar)
        parseJson(resultJson)
        SpUtil.putString(SP_AB_TEST_RESULT_KEY, resultJson)
    }


    /**
     * 解析 json
     */
    private fun parseJson(json: String?) {
        // Null or empty input resets the current bean in place instead of replacing it.
        if (TextUtils.isEmpty(json)) {
            abTestResultBean.reset()
            return
        }
        abTestResultBean = Gson().fromJson(json, ABTestBean::class.java)
    }

    /**
     * 获取结果
     */
    fun getResult(): String {
        if (TextUtils.equals(abTestResultBean.status, "3")) {
            return resultJson
        }
        handleResultJson()
        return resultJson
    }

    /**
     * 获取 value 值
     */
    fun getValue(): String {
        if (TextUtils.equals(abTestResultBean.status, "3")) {
            return abTestResultBean.value
        }
        handleResultJson()
        return abTestResultBean.value
    }

    /**
     * 是否需要上报
     */
    fun isNeedReport(): Boolean {
        if (TextUtils.equals(abTestResultBean.status, "3")) {
            return false
        }
        handleResultJson()

        // Only status "1" asks for a report; for example "2", "-1" or any unlisted status returns
        // false.
        return when (abTestResultBean.status) {
            "-1", "2" -> {
                false
            }
            "1" -> {
                true
            }
            else -> {
                false
            }
        }
    }


    /**
     * 请求更新
     */
    fun requestData() {

        // 获取缓存
        resultJson = SpUtil.getString(SP_AB_TEST_RESULT_KEY, "");
        parseJson(resultJson)

        // 如果缓存状态为 3，直接返回
        if (TextUtils.equals(abTestResultBean.status, "3")) {
            return;
        }

        // 无缓存或者缓存状态不为 3 时，则重新匹配
        AiolosAnalytics.get().requestABTestNew(testKey, testVar)
    }

}
