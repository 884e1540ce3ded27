package com.jalnoren.plugin.startupview.common

/**
 * @Description 渠道logo的位置
 */
object ChannelLogoType {
    // 左下角
    const val LEFT = "LEFT"

    // 底部中间
    const val CENTER = "CENTER"
}
