/*
 * Page data that collects log entries in memory; each addGeneralLog call stamps the entry with the
 * current time and the calling thread's stack trace before appending it.
 */
package com.ralbetec.jalnoren.debug.core.page

import com.ralbetec.jalnoren.debug.core.base.BasePageData
import com.ralbetec.jalnoren.debug.core.bean.GeneralLogBean

class LogPageData(title: String) : BasePageData(title) {

    var logs: MutableList<GeneralLogBean> = ArrayList()

    fun addGeneralLog(log: String, vararg tags: String) {
        val bean = GeneralLogBean()
        bean.log = log
        bean.tags = tags

        //生产时间
        bean.time = System.currentTimeMillis()
        //堆栈
        bean.stackTraceElements = Thread.currentThread().stackTrace
        logs.add(bean)
    }
}
