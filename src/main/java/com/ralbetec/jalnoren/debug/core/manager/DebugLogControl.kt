/*
 * Keeps every debug log in memory, plus a per-type summary with total and unread counts. The typed
 * add methods all route to addGeneralLog with a fixed type id, and addLogModel registers or
 * renames the summary for an id. The two kinds of call may come in either order.
 */
package com.ralbetec.jalnoren.debug.core.manager

import com.ralbetec.jalnoren.debug.base.control.IDebugLogControl
import com.ralbetec.jalnoren.debug.core.bean.GeneralLogBean
import com.ralbetec.jalnoren.debug.core.bean.LogModelBean

/**
 * <pre>
 *     desc   : 日志系统
 * </pre>
 */
class DebugLogControl : IDebugLogControl {

    /**
     * 日志集合
     */
    var logs: MutableList<GeneralLogBean> = ArrayList()

    /**
     * 日志模块集合
     */
    var logModelMap: MutableMap<Int, LogModelBean> = LinkedHashMap()


    /**
     * The map is a LinkedHashMap, so models iterate in this registration order: 102, 103, 101,
     * 104, 105.
     */
    fun init() {
        addLogModel(102, "广告日志")
        addLogModel(103, "统计日志")
        addLogModel(101, "应用日志")
        addLogModel(104, "游戏日志")
        addLogModel(105, "错误日志")
    }

    /**
     * 以系统对应的模块ID为准，模块详细内容另外处理
     */
    override fun addAppLog(log: String, vararg tags: String) {
        addGeneralLog(101, log, *tags)
    }

    /**
     * 以系统对应的模块ID为准，模块详细内容另外处理
     */
    override fun addAdLog(log: String, vararg tags: String) {
        addGeneralLog(102, log, *tags)
    }

    /**
     * 以系统对应的模块ID为准，模块详细内容另外处理
     */
    override fun addStatisticalLog(log: String, vararg tags: String) {
        addGeneralLog(103, log, *tags)
    }

    /**
     * 以系统对应的模块ID为准，模块详细内容另外处理
     */
    override fun addGameLog(log: String, vararg tags: String) {
        addGeneralLog(104, log, *tags)
    }

    /**
     * 以系统对应的模块ID为准，模块详细内容另外处理
     */
    override fun addExceptionLog(e: Exception) {
        addGeneralLog(105, e.toString(), "error")
    }

    override fun addGeneralLog(type: Int, log: String, vararg tags: String) {
        val logBean = GeneralLogBean()
        logBean.type = type
        logBean.log = log
        logBean.tags = tags
        logBean.time = System.currentTimeMillis()
        // The stack captured is the calling thread's at the time of logging, including the logging
        // methods' own frames.
        logBean.stackTraceElements = Thread.currentThread().stackTrace
        logs.add(logBean)
        //不能保证业务层使用时，绝对的约束其要处理此处的新增分组日志，所以当找不到原有对象时，帮其新增一个未分组的模型
        val logModelBean: LogModelBean? = logModelMap[type]
        if (logModelBean == null) {
            // A log for an unregistered type creates an "未分组" model that already counts this
            // entry, e.g. a first log of type 200 yields allNum 1 and unreadNum 1.
            logModelMap[type] = LogModelBean(type, "未分组", 1, 1)
        } else {
            logModelBean.allNum += 1
            logModelBean.unreadNum += 1
        }
    }

    override fun addLogModel(type: Int, name: String) {
        val logModelBean: LogModelBean? = logModelMap[type]
        if (logModelBean == null) {
            logModelMap[type] = LogModelBean(type, name, 0, 0)
        } else {
            logModelBean.type = type
            logModelBean.name = name
        }
    }
}
