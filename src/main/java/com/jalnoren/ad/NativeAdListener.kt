/*
 * Callback contract for native ad loads: an implementer receives the loaded responses, a failure
 * code or a click, and supplies the View the ad is shown in.
 */
package com.jalnoren.ad

import android.view.View

interface NativeAdListener {
    /**
     * 广告资源获取成功，已填充view 待显示
     */
    fun onAdLoad(arrayList: List<NativeAdResponse>)

    /**
     * 请求广告失败
     */
    fun onAdLoadFail(code: String)

    /**
     * 广告点击
     */
    fun onAdClick()

    /**
     * Supplies the container View for the ad.
     */
    fun getAdView():View

    /**
     * Failure codes passed to onAdLoadFail, where BannerPresenter sends
     * ERROR_AD_TYPE_NOT_SUPPORTED and ERROR_PLUGIN_IS_EMPTY. Most match the BBADRequestListener
     * strings, but ERROR_AD_INIT_FAIL here has no prefix and ERROR_TIME_OUT exists only here.
     */
    companion object {
        /** 广告ID为空 */
        const val ERROR_ID_IS_EMPTY = "ID is empty"

        /** 广告ID是错误的 */
        const val ERROR_ID_IS_WRONG = "The ID is wrong"

        /** BB 插件为空 */
        const val ERROR_PLUGIN_IS_EMPTY = "plugin is empty"

        /** 无网络 */
        const val ERROR_NOT_NET = "no net"

        /** 广告sdk 未初始化 */
        const val ERROR_AD_INIT_FAIL = "ad init fail"

        /** 广告类型不支持 */
        const val ERROR_AD_TYPE_NOT_SUPPORTED = "adType is`t supported"

        /** 广告格式不支持 */
        const val ERROR_AD_FORMAT_NOT_SUPPORTED = "format is`t supported"

        /** 版本不支持 */
        const val VERSION_IS_NOT_SUPPORTED = "version is not supported"

        /** 请求超时 */
        const val ERROR_TIME_OUT = "time out"

        /** 无广告 */
        const val ERROR_NO_AD = "no ad"
    }
}
