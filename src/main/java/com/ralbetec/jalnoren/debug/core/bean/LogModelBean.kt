package com.ralbetec.jalnoren.debug.core.bean

/**
 * <pre>
 *     desc   : 日志模块
 * </pre>
 */
data class LogModelBean(
    var type: Int,
    var name: String,
    var allNum: Int,
    var unreadNum: Int
)
