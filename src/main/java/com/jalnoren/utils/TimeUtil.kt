package com.jalnoren.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 时间工具
 */
object TimeUtil {

    /**
     * 当前时间（秒）
     */
    @JvmStatic
    fun getTimes(): Long = System.currentTimeMillis() / 1000

    /**
     * 当前时刻（时:分:秒.毫秒），日志用
     */
    @JvmStatic
    val currentTime: String
        get() = SimpleDateFormat("HH:mm:ss.SSS", Locale.getDefault()).format(Date())

    /**
     * 当前年份
     */
    @JvmStatic
    fun getNowYear(): Int = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR)
}
