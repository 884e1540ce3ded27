/*
 * Collects intercepted app log lines: addApplog wraps the given level, tag, message and stack
 * trace in an AppLogBean with the current time and appends it to the inherited logs list.
 */
package com.jalnoren.plugin.debugsystem.manage

import com.jalnoren.plugin.debugsystem.base.BaseLogManager
import com.jalnoren.plugin.debugsystem.bean.AppLogBean

/**
 * 描述：系统界面日志拦截
 */
object LogAppManager : BaseLogManager<AppLogBean>() {

    fun addApplog(type: Int, ste: Array<StackTraceElement>?, tag: String?, msg: String?) {
        AppLogBean().apply {
            time = System.currentTimeMillis()
            this.type = type
            this.tag = tag
            this.msg = msg
            stackTraceElements = ste
            logs.add(this)
        }
    }

}
