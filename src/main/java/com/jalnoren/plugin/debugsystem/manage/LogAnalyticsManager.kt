/*
 * Records analytics events: addUmeng and addAiolos pass a fixed type label to addAnalytics, which
 * stamps each event with time, JSON text and the caller's stack trace before appending it to the
 * inherited logs list.
 */
package com.jalnoren.plugin.debugsystem.manage

import com.jalnoren.plugin.debugsystem.base.BaseLogManager
import com.jalnoren.plugin.debugsystem.bean.AnalyticsBean
import com.google.gson.Gson

/**
 * 描述：埋点日志
 */
object LogAnalyticsManager : BaseLogManager<AnalyticsBean>() {

    private val gson: Gson = Gson()

    fun addAnalytics(type: String, msg: Array<String>?) {
        AnalyticsBean().apply {
            this.type = type
            this.msg = msg
            // Gson serialises a null array as the text "null", so msgJson is never null even when
            // msg is.
            this.msgJson = gson.toJson(msg)
            time = System.currentTimeMillis()
            // The trace is taken here, so its first frames belong to this method rather than to
            // the caller.
            stackTraceElements = Thread.currentThread().stackTrace
            logs.add(this)
        }
    }

    fun addUmeng(msg: Array<String>?) {
        addAnalytics("友盟", msg)
    }

    fun addAiolos(msg: Array<String>?) {
        addAnalytics("经分", msg)
    }

}
