/*
 * Countdown listener that logs at each five-second step and restarts the polling loop when the
 * countdown finishes.
 */
package com.jalnoren.plugin.admanager.manager

import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.CountTimeHelp

/**
 * 倒计时监听者。
 */
class ADBannerPollingManagerStartCountDownClosure2(
    private val priority: Int
) : CountTimeHelp.OnCountListener {

    override fun onCount(time: Long, hour: Long, min: Long, sec: Float) {
        val second = time / 1000
        // Integer division drops the fraction. For example, 25000 ms gives 25, which is logged,
        // while 23999 ms gives 23, which is not.
        if (second % 5 == 0L) {
            // 1：失败等待倒计时；2：展示倒计时
            when (priority) {
                1 -> BBLogUtil.ad("「Banner瀑布流」 失败等待倒计时：${second}")
                2 -> BBLogUtil.ad("「Banner瀑布流」 广告展示倒计时：${second}")
            }
        }
    }

    override fun onFinish() {
        ADBannerPollingManager.loopStartRequest()
    }
}
