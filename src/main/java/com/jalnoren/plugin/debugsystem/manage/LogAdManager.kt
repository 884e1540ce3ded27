/*
 * Records ad log entries: each call builds an AdLogBean stamped with the current time, the given
 * stack trace, type, text and tags, then appends it to the inherited logs list.
 */
package com.jalnoren.plugin.debugsystem.manage

import com.jalnoren.plugin.debugsystem.base.BaseLogManager
import com.jalnoren.plugin.debugsystem.bean.AdLogBean

/**
 * 描述：广告日志管理
 */
object LogAdManager : BaseLogManager<AdLogBean>() {

    fun addAdLog(
        ste: Array<StackTraceElement>?,
        log: String?,
        type: String?,
        vararg tag: String
    ) {
        AdLogBean().apply {
            time = System.currentTimeMillis()
            this.type = type
            this.log = log
            // A vararg arrives as an array, so a call with no tags stores an empty array rather
            // than null.
            this.tag = tag
            stackTraceElements = ste
            logs.add(this)
        }
    }

}
