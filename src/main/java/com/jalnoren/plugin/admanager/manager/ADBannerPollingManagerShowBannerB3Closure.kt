/*
 * Builds the B3 view from fallbackResponse together with bannerResponse. It then fills
 * bannerB3Layout with that view and starts the slide-in.
 */
package com.jalnoren.plugin.admanager.manager

import android.view.View
import android.view.ViewGroup
import com.jalnoren.plugins.pao.ThirdAdShowerPao

object ADBannerPollingManagerShowBannerB3Closure : Runnable {

    override fun run() {
        ADBannerPollingManager.fallbackResponse?.also { fallback ->
            val view = ThirdAdShowerPao.createBannerB3View(fallback, ADBannerPollingManager.bannerResponse)
            // If there is no view, bannerItem or layout, nothing changes and no slide-in starts.
            if (view != null) {
                ADBannerPollingManager.bannerItem?.bannerB3Layout?.apply {
                    // The layout is kept invisible while its content is swapped.
                    visibility = View.INVISIBLE
                    removeAllViews()
                    addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    ADBannerPollingManager.slideInBanner()
                }
            }
        }
    }
}
