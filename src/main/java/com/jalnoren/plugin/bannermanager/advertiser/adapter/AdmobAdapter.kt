/*
 * Loads Google Mobile Ads banners for a proxy's ad configuration and passes the results to the
 * banner framework. loadAd uses the configured format to choose between native and standard banner
 * loading, and reports request, load, failure and click events through listener. When a load
 * succeeds, a wrapper is stored in banner; createBanner returns it and show clears it, so the
 * wrapper must be fetched before show is called. requestAd updates the SDK-wide child-directed
 * request setting from the age plugin.
 */
package com.jalnoren.plugin.bannermanager.advertiser.adapter

import android.app.Activity
import com.jalnoren.app.App
import com.jalnoren.listeners.BBAdListener
import com.jalnoren.plugin.bannermanager.advertiser.view.AdmobStandardBanner
import com.jalnoren.plugin.bannermanager.advertiser.view.AdmobUnifiedNativeBanner
import com.jalnoren.plugin.bannermanager.base.BaseAdvertiserAdapter
import com.jalnoren.plugin.bannermanager.base.BaseAdvertiserBanner
import com.jalnoren.plugin.bannermanager.base.BaseAdvertiserProxy
import com.jalnoren.plugins.pao.AgeSettingPao
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.PluginUtil
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions

/**
 * @des Admob适配器
 */
class AdmobAdapter(proxy: BaseAdvertiserProxy) : BaseAdvertiserAdapter(proxy) {

    /**
     * The load callbacks fill this asynchronously; it is null until a load succeeds and becomes
     * null again after show.
     */
    private var banner: BaseAdvertiserBanner? = null

    override fun show() {
        banner = null
    }

    override fun loadAd() {
        // Format "5" goes to native loading, and any other value, including empty, loads a
        // standard banner.
        if (proxy.adConfigItem.adFormat == "5") {
            loadNativeAd()
        } else {
            loadBannerAd()
        }
    }

    override fun createBanner() = banner

    /**
     * banner广告
     */
    private fun loadBannerAd() {
        val mAdUnitId: String = proxy.adConfigItem.adUnitId
        val mTag = proxy.tag
        listener?.onAdRequest(mTag, mAdUnitId)
        // The view is built on the application context rather than an Activity and uses the fixed
        // standard banner size.
        val adView = AdView(App.get())
        adView.adSize = AdSize.BANNER
        adView.adUnitId = mAdUnitId
        val builder = AdRequest.Builder()
        val adRequest = builder.build()
        try {
            adView.adListener = object : AdListener() {
                // Only the first load or failure result is reported; later callbacks from the same
                // AdView, such as after a refresh, are ignored so listener sees one outcome per
                // request.
                var loaded = false

                override fun onAdImpression() {
                    super.onAdImpression()
                    BBLogUtil.e(
                        "BannerManager",
                        "Impression"
                    )
                }

                override fun onAdLoaded() {
                    super.onAdLoaded()
                    if (!loaded) {
                        loaded = true
                        banner = AdmobStandardBanner(adView)
                        listener?.onAdLoaded(mTag, mAdUnitId)
                    }
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    super.onAdFailedToLoad(loadAdError)
                    if (!loaded) {
                        loaded = true
                        listener?.onAdFailedToLoad(
                            mTag,
                            mAdUnitId,
                            "${loadAdError.code}_${loadAdError.message}"
                        )
                    }
                }

                // Opening the ad is reported to listener as a click.
                override fun onAdOpened() {
                    super.onAdOpened()
                    listener?.onAdClicked(mTag, mAdUnitId)
                }
            }
            adView.loadAd(adRequest)
        } catch (e: Exception) {
            e.printStackTrace()
            listener?.onAdFailedToLoad(mTag, mAdUnitId, e.message)
        }
    }

    /**
     * 原生广告
     */
    private fun loadNativeAd() {
        val mAdUnitId: String = proxy.adConfigItem.adUnitId
        val mTag: String = proxy.tag
        listener?.onAdRequest(mTag, mAdUnitId)
        try {
            val builder = AdLoader.Builder(App.get(), mAdUnitId)
                .forNativeAd { unifiedNativeAd: NativeAd ->
                    val activity: Activity = App.get().curAct
                    val adUnitId = proxy.adConfigItem.adUnitId
                    banner = AdmobUnifiedNativeBanner(activity, unifiedNativeAd, adUnitId)
                    listener?.onAdLoaded(mTag, mAdUnitId)
                }

            val videoOptions: VideoOptions = VideoOptions.Builder()
                .build()
            val adOptions: NativeAdOptions = NativeAdOptions.Builder()
                .setAdChoicesPlacement(2)
                .setMediaAspectRatio(3)
                .setVideoOptions(videoOptions)
                .build()
            builder.withNativeAdOptions(adOptions)
            builder
                .withAdListener(object : AdListener() {
                    override fun onAdClicked() {
                        listener?.onAdClicked(mTag, mAdUnitId)
                    }

                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        // The failure text joins the code and the message, so code 1 with message
                        // "x" is reported as "1_x".
                        listener?.onAdFailedToLoad(
                            mTag,
                            mAdUnitId,
                            "${loadAdError.code}_${loadAdError.message}"
                        )

                    }
                }).build().loadAd(AdRequest.Builder().build())
        } catch (e: Exception) {
            e.printStackTrace()
            listener?.onAdFailedToLoad(mTag, mAdUnitId, e.message)
        }
    }

    /**
     * 根据年龄设置Admob的儿童定向请求配置
     */
    override fun requestAd() {
        // Exceptions from the plugin lookup or the SDK are logged and leave the configuration
        // unchanged.
        try {
            val ageSetting = PluginUtil.getPlugin<Any>("AgeSetting")
            // Without the AgeSetting plugin, the SDK's existing request configuration is left
            // untouched.
            if (ageSetting != null) {
                // Starts from the current global configuration so its other settings are kept,
                // changes only the child-directed tag, and applies it to later requests made
                // through MobileAds.
                val requestConfiguration = MobileAds.getRequestConfiguration()
                    .toBuilder()
                if (AgeSettingPao.isLowAge()) {
                    requestConfiguration.setTagForChildDirectedTreatment(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE)
                    BBLogUtil.ad("Admob initSDK RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE")
                } else {
                    requestConfiguration.setTagForChildDirectedTreatment(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE)
                    BBLogUtil.ad("Admob initSDK RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE")
                }
                val configuration = requestConfiguration.build()
                MobileAds.setRequestConfiguration(configuration)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
