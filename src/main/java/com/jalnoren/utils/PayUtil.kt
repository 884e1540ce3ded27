package com.jalnoren.utils

import com.jalnoren.app.App

/**
 * 付费相关开关
 */
object PayUtil {

    /**
     * 付费入口（如 banner 上的关闭广告按钮）是否开放：由 meta-data PAY_OPEN 决定，默认关
     */
    fun isPayOpen(): Boolean = App.get().METADATA.getBoolean("PAY_OPEN", false)
}
