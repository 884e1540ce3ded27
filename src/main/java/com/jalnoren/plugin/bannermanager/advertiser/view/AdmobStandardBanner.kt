/*
 * Wraps a ready AdView as a BaseAdvertiserBanner, returning it for display and passing each
 * lifecycle callback straight to its pause, resume or destroy.
 */
package com.jalnoren.plugin.bannermanager.advertiser.view

import android.view.View
import com.jalnoren.plugin.bannermanager.base.BaseAdvertiserBanner
import com.google.android.gms.ads.AdView

class AdmobStandardBanner(private val adView: AdView) : BaseAdvertiserBanner {

    override fun getAdView(): View {
        return adView
    }

    override fun onPause() {
        adView.pause()
    }

    override fun onResume() {
        adView.resume()
    }

    override fun onDestroy() {
        adView.destroy()
    }
}
