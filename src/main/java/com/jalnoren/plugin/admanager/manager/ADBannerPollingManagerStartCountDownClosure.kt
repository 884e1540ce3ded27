/*
 * Returns the countdown length as the constant 30000L on every call.
 */
package com.jalnoren.plugin.admanager.manager

/**
 * 倒计时时长（毫秒），与倒计时类型无关，固定为 30 秒。
 */
class ADBannerPollingManagerStartCountDownClosure(private val priority: Int) : Function0<Long> {
    override fun invoke(): Long {
        return 30000L
    }
}
