/*
 * Sends ad events (request, display, click, load result, failure detail and display by ad type) to
 * AiolosAnalytics through a stateless singleton. Each method tags its event with a label and a
 * key_unitId string, so callers pass only identifiers. Nothing is kept between calls, and the
 * calls need no order.
 */
package com.jalnoren.plugin.bannermanager.common

import com.jalnoren.analytics.AiolosAnalytics

/**
 * Describe: 广告统计工具类
 */
object AnalyticsUtil {
    private const val requestEventId = "85892135-a2b6-48da-a01b-af59cf313ef4"
    private const val exploreEventId = "51a4b0b9-e21a-404b-91f8-de880fd2e663"
    private const val clickEventId = "2c8ef223-e018-4be3-b40f-36d61832f6f5" // 点击广告
    private const val loadEventId = "31e4d726-5116-4e10-9745-540bc69999ca" // banner广告加载成功或失败
    private const val failureDetailEventId = "KFBF88C24_F0F6_0309_A6AC_609D53E0C0D0" // banner广告加载失败详情
    private const val bannerEventId = "S8C9CE113_4403_4E67_9585_6DA4AB0C3B2B" // 按广告类型统计展示

    /**
     * 记录广告展示
     */
    fun logRequest(key: String?, unitId: String?) {
        // Kotlin string concatenation turns null into text, so key "home" with unitId null gives
        // "home_null".
        AiolosAnalytics.get().recordEvent(exploreEventId, key, key + "_" + unitId)
    }

    /**
     * 记录广告点击
     */
    fun logClick(key: String?, unitId: String?) {
        AiolosAnalytics.get().recordEvent(clickEventId, key, key + "_" + unitId)
    }

    /**
     * 记录广告加载成功
     */
    fun logLoadSuccess(key: String?, unitId: String?) {
        // This shares its event ID with logLoadFailed, and only the 成功 or 失败 label tells the
        // outcome apart.
        AiolosAnalytics.get().recordEvent(loadEventId, "成功", key + "_" + unitId)
    }

    /**
     * 记录广告请求
     */
    fun logExplore(key: String?, unitId: String?) {
        AiolosAnalytics.get().recordEvent(requestEventId, key, key + "_" + unitId)
    }

    /**
     * 按类型记录Banner广告展示
     */
    fun logBannerAd(key: String?, unitId: String?, type: String?) {
        // Only the exact string "5" picks the native label, and null or any other value falls to
        // the Banner label.
        if ("5" == type) {
            AiolosAnalytics.get()
                .recordEvent(bannerEventId, "原生广告", key + "_" + unitId)
        } else {
            AiolosAnalytics.get()
                .recordEvent(bannerEventId, "Banner广告", key + "_" + unitId)
        }
    }

    /**
     * 记录广告加载失败
     */
    fun logLoadFailed(key: String?, unitId: String, error: String?) {
        AiolosAnalytics.get().recordEvent(loadEventId, "失败", key + "_" + unitId)

        // This is sent after the load-failed event, and a null error is recorded as the text
        // "null".
        AiolosAnalytics.get()
            .recordEvent(failureDetailEventId, key + "_" + unitId, error.toString())
    }
}
