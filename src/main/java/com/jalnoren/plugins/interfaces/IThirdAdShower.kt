package com.jalnoren.plugins.interfaces

import android.view.View
import com.jalnoren.ad.BBADResponse

/**
 * @Description: 三方广告插件功能提供者
 */
interface IThirdAdShower {

    /**
     * 创建三方聚合Banner AD功能
     * @param mainBBADResponse 正常情况下的Response
     * @return 可用的View 或者 null
     */
    fun createBannerView(mainBBADResponse: BBADResponse, bbADResponse1: BBADResponse?): View?

    fun createBannerB3View(bbADResponse3: BBADResponse, mainBBADResponse: BBADResponse?): View?

    /**
     * 创建三方聚合开屏 AD功能
     * @param bbADResponse 正常情况下的Response
     * @return 可用的View 或者 null
     */
    fun createSplashView(bbADResponse: BBADResponse): View?

}
