/*
 * Shows one Google Mobile Ads native ad inside a BaseRetryBanner container and replaces it when
 * asked to reload. The constructor inflates the native layout, fills it from the ad it is given
 * and calls startLogic. Each later loadAd runs the base version and then loadNativeAd, which
 * destroys the old ad, stores the new one in unifiedNativeAd and refills the same NativeAdView.
 * Outcomes go back through loadAdSuccess or loadAdFail.
 */
package com.jalnoren.plugin.bannermanager.advertiser.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.jalnoren.app.App
import com.jalnoren.base.BaseRetryBanner
import com.jalnoren.plugin.bannermanager.R
import com.jalnoren.plugin.bannermanager.base.BaseAdvertiserBanner
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView

class AdmobUnifiedNativeBanner(
    context: Context,
    var unifiedNativeAd: NativeAd,
    var adUnitId: String
) : BaseRetryBanner(context), BaseAdvertiserBanner {

    /**
     * Inflated once in init and refilled for every ad that loadNativeAd delivers.
     */
    var adView: NativeAdView

    init {
        adView = LayoutInflater.from(context).inflate(R.layout.plugin_banner_manager_layout_native_admob, null) as NativeAdView
        addView(adView)
        populateNativeAdView(unifiedNativeAd, adView)
        // The ad passed to the constructor is already shown, so the state is set to loaded before
        // startLogic.
        setAdIsLoaded()
        startLogic(true)
    }

    override fun getAdView(): View {
        // Returns this container, which holds adView as its child.
        return this
    }

    override fun loadAd() {
        super.loadAd()
        loadNativeAd()
    }

    override fun onPause() {
        super<BaseRetryBanner>.onPause()
    }

    override fun onResume() {
        super<BaseRetryBanner>.onResume()
    }

    override fun onDestroy() {
        // Releases whichever ad is current, possibly one swapped in by loadNativeAd, and then the
        // view.
        unifiedNativeAd?.destroy()
        adView.destroy()
    }

    private fun populateNativeAdView(nativeAd: NativeAd, nativeAdView: NativeAdView) {
        // The cast fails if the layout's ad_media view is not a MediaView, and every asset view
        // must be assigned before setNativeAd at the end.
        nativeAdView.mediaView = nativeAdView.findViewById<View>(R.id.ad_media) as MediaView

        // Set other ad assets.
        nativeAdView.headlineView = nativeAdView.findViewById(R.id.ad_headline)
        nativeAdView.advertiserView = nativeAdView.findViewById(R.id.ad_advertiser)
        nativeAdView.callToActionView = nativeAdView.findViewById(R.id.ad_call_to_action)

        (nativeAdView.headlineView as TextView).text = nativeAd.headline
        (nativeAdView.mediaView).setImageScaleType(ImageView.ScaleType.CENTER_CROP)
        (nativeAdView.mediaView).setMediaContent(nativeAd.mediaContent)

        // Hide optional assets that the ad does not provide.
        if (nativeAd.advertiser == null) {
            // INVISIBLE rather than GONE keeps the view's space, so the layout does not shift
            // between ads with and without an advertiser.
            nativeAdView.advertiserView.visibility = View.INVISIBLE
        } else {
            (nativeAdView.advertiserView as TextView).text = nativeAd.advertiser
            nativeAdView.advertiserView.visibility = View.VISIBLE
        }

        if (nativeAd.callToAction == null) {
            nativeAdView.callToActionView.visibility = View.INVISIBLE
        } else {
            nativeAdView.callToActionView.visibility = View.VISIBLE
            (nativeAdView.callToActionView as Button).text = nativeAd.callToAction
        }

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        nativeAdView.setNativeAd(nativeAd)

    }

    private fun loadNativeAd() {
        try {
            val builder = AdLoader.Builder(App.get(), adUnitId)
            // Destroys the previous ad before storing the new one, so only the shown ad is held;
            // the lambda parameter shadows the property, hence the use of this.
            builder.forNativeAd { unifiedNativeAd ->
                this.unifiedNativeAd?.destroy()
                this.unifiedNativeAd = unifiedNativeAd
                populateNativeAdView(unifiedNativeAd, adView)
                loadAdSuccess()
            }

            val videoOptions = VideoOptions.Builder().build()

            val adOptions = NativeAdOptions.Builder().setVideoOptions(videoOptions)
                .setAdChoicesPlacement(2)
                .setMediaAspectRatio(3)
                .build()

            builder.withNativeAdOptions(adOptions)

            val adLoader = builder.withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(errorCode: LoadAdError) {
                    // The reason joins the code and message with an underscore, so code 0 and
                    // message x give 0_x.
                    loadAdFail(errorCode.code.toString() + "_" + errorCode.message)
                }
            }).build()

            adLoader.loadAd(AdRequest.Builder().build())
        } catch (e: Exception) {
            // Any exception while building or starting the loader is reported through loadAdFail,
            // like a load failure.
            e.printStackTrace()
            loadAdFail("errorMsg")
        }
    }
}
