package com.jalnoren.plugin.admanager.manager

import com.jalnoren.plugin.admanager.util.BannerUtil

object ExploreAnimationEndRunnable: Runnable {
    override fun run() {
        ADBannerPollingManager.setAnimating(true)
        BannerUtil.showBannerView(ADBannerPollingManager.bannerItem)
        ADBannerPollingManager.showBannerB3()
    }

}
