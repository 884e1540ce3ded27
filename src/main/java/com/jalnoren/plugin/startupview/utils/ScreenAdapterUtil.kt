/*
 * Sizes the startup video to the largest centred 16:9 box that fits the screen.
 */
package com.jalnoren.plugin.startupview.utils

import android.view.Gravity
import android.widget.LinearLayout
import com.jalnoren.app.App

/**
 * 开屏视频的屏幕适配：按 16:9 在屏幕内等比放到最大并居中
 */
object ScreenAdapterUtil {

    /** 视频宽高比 */
    private const val VIDEO_RATIO = 16f / 9f

    fun createLayoutParams(): LinearLayout.LayoutParams {
        val screenWidth = App.getPhoneConf().width
        val screenHeight = App.getPhoneConf().height
        var width = screenWidth
        // It fits by width first: a 1080x2340 portrait screen gives 1080x607. It falls back to
        // fitting by height only when that height would overflow the screen.
        var height = (width / VIDEO_RATIO).toInt()
        if (height > screenHeight) {
            height = screenHeight
            width = (height * VIDEO_RATIO).toInt()
        }
        return LinearLayout.LayoutParams(width, height).apply { gravity = Gravity.CENTER }
    }
}
