package com.ralbetec.jalnoren.debug.core.bean

/**
 * <pre>
 *     desc   : 通用日志
 * </pre>
 */
class GeneralLogBean {

    /**
     * 日志类型 {@link com.ralbetec.jalnoren.debug.base.constants.LogType}
     */
    var type: Int = 0

    /**
     * 日志内容
     */
    var log: String? = null

    /**
     * 搜索标签
     */
    var tags: Array<out String>? = null

    /**
     * 产生时间
     */
    var time: Long = 0

    /**
     * 产生时的堆栈
     */
    var stackTraceElements: Array<StackTraceElement>? = null
}
