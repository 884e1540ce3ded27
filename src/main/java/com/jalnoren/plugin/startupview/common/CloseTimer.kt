/*
 * Counts one-second ticks on this Handler's looper and calls endTimeAction at TIMEOUT_TICKS; after
 * pause the next start keeps the count, otherwise start restarts from zero.
 */
package com.jalnoren.plugin.startupview.common

import android.os.Handler

class CloseTimer(private val endTimeAction: () -> Unit) : Handler(), Runnable {
    companion object {
        // 倒计时器
        private const val RESET_COUNT = 0
        private const val TIMEOUT_TICKS = 5
    }

    // 倒计时刻度
    private var timerTicks = RESET_COUNT
    private var isPaused = false

    // 暂停
    fun pause() {
        isPaused = true
        removeCallbacksAndMessages(null)
    }

    // 重置
    fun reset() {
        removeCallbacksAndMessages(null)
        timerTicks = RESET_COUNT
        isPaused = false
    }

    // 启动
    fun start() {
        if (isPaused) {
            isPaused = false
        } else {
            reset()
        }
        post(this)
    }

    override fun run() {
        // 每秒钟递增
        postDelayed(this, 1000)
        if (timerTicks >= TIMEOUT_TICKS) {
            // 超过5s
            reset()
            endTimeAction()
        }
        timerTicks++
    }

}
