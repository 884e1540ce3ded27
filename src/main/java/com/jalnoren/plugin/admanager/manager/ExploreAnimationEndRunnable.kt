/*
 * After the animation it sets the animating flag, makes the banner views visible and then shows
 * B3.
 */
package com.jalnoren.plugin.admanager.manager

import com.jalnoren.plugin.admanager.util.BannerUtil

object ExploreAnimationEndRunnable: Runnable {
    override fun run() {
        ADBannerPollingManager.animating = true
        BannerUtil.showBannerViews(ADBannerPollingManager.bannerItem)
        ADBannerPollingManager.showBannerB3()
    }

}
