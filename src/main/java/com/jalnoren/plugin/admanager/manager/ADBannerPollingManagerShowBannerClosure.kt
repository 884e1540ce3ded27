/*
 * Shows a banner. It builds the view from the response and fallback, resets the banner item and
 * stores the view. It then starts the two-type display countdown and the explore animation.
 */
package com.jalnoren.plugin.admanager.manager

import android.view.View
import com.jalnoren.ad.BBADResponse
import com.jalnoren.plugin.admanager.util.BannerUtil
import com.jalnoren.plugins.pao.ThirdAdShowerPao

/**
 * 展示 Banner 核心逻辑：提取成 Runnable。
 */
class ADBannerPollingManagerShowBannerClosure(private val response: BBADResponse?, private val fallback: BBADResponse?) : Runnable {
    override fun run() {

        // Banner 显示的核心处理
        val view = ThirdAdShowerPao.createBannerView(response!!, fallback)
        // A null view leaves the current banner and its state untouched.
        if (view != null) {

            ADBannerPollingManager.bannerItem?.apply {

                // 重置 item 状态
                BannerUtil.hideBannerViews(ADBannerPollingManager.bannerItem)
                // Old B3 content is removed, so it never sits beside the new banner. B3 is filled
                // again after the animation.
                bannerB3Layout?.visibility = View.INVISIBLE
                bannerB3Layout?.removeAllViews()
                bannerB3Layout?.destroyDrawingCache()

                // 准备完毕，存入 Banner
                setContentView(view, response.bannerType)
                // 启动显示倒时计（2：展示倒计时）
                ADBannerPollingManager.startCountDown(2)
                // bannerShown is set only when a view was actually stored.
                ADBannerPollingManager.bannerShown = true
                // closeCallback runs at most once per enable, because enabled is cleared right
                // after the call.
                if (ADBannerPollingManager.enabled) {
                    ADBannerPollingManager.closeCallback?.invoke()
                    ADBannerPollingManager.enabled = false
                }

                // Banner 显示与动画效果合并在一起了
                ADBannerPollingManager.startExploreAnimation()
            }

        }
    }
}
