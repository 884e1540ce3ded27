/*
 * Deferred action that records one analytics event for a return to the foreground. The event
 * carries two labels: how long the app was away, read from HotLoadingLogic.timeType, and which
 * kind of opening screen was used, mapped from the numeric openType.
 */
package com.jalnoren.plugin.startupview.managers

import com.jalnoren.analytics.AiolosAnalytics

internal class DataHandlerSendAiolosAppLoadingTimesInlinedLetLambda1(private val openType: Int, private val times: Int) : () -> Unit {

    override fun invoke() {
        recordLoadingEvent()
    }

    /**
     * 	1.OpenType 自媒体、直客广告、三方广告、默认开屏
     * 	2.打开app时间类型（<5分钟、>5分钟、>1小时）
     * */
    private fun recordLoadingEvent() {
        var timeType: String
        // The time bucket is read from shared state when the lambda runs, not when it is created;
        // a value outside the three buckets gives an empty label.
        when (HotLoadingLogic.timeType) {
            HotLoadingLogic.TimeType.LESS_5_MINUTE -> timeType = "5分钟内"
            HotLoadingLogic.TimeType.GREATER_1_HOUR -> timeType = "大于1小时"
            HotLoadingLogic.TimeType.LESS_1_HOUR -> timeType = "5分钟-1小时"
            else -> timeType = ""
        }
        var openTypeStr: String
        // Codes 1 to 4 map to fixed labels; any other code, such as 0, falls back to "无".
        when (openType) {
            1 -> openTypeStr = "默认开屏"
            2 -> openTypeStr = "直客广告"
            3 -> openTypeStr = "自媒体"
            4 -> openTypeStr = "第三方广告"
            else -> openTypeStr = "无"
        }
        AiolosAnalytics.get().recordEvent(
            "M477DCA3F_49B2_3DA5_5248_E372D45BCD35",
            timeType,
            openTypeStr
        )

    }
}
