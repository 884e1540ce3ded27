/*
 * Hands ad responses to a named rendering plugin that builds splash and banner views. Every method
 * returns null when no plugin is found, so callers must handle a missing view.
 */
package com.jalnoren.plugins.pao

import android.view.View
import com.jalnoren.ad.BBADResponse
import com.jalnoren.plugins.interfaces.IThirdAdShower

class ThirdAdShowerPao : BasePao() {

    companion object {

        /** 获取插件对象 */
        private fun getPlugin(): IThirdAdShower? {
            return getPlugin("ThirdAdShower") as IThirdAdShower?
        }

        /**
         * description：开屏广告渲染
         *
         */
        fun createSplashView(bbADResponse: BBADResponse): View? {
            return getPlugin()?.createSplashView(bbADResponse)
        }

        /**
         * description：Banner广告渲染
         *
         */
        fun createBannerView(mainBBADResponse: BBADResponse, bbADResponse1: BBADResponse?): View? {
            // The main response is required, and the second may be null and is passed on
            // unchanged.
            return getPlugin()?.createBannerView(mainBBADResponse, bbADResponse1)
        }

        /**
         * description：BannerB3 创建
         *
         */
        fun createBannerB3View(bbADResponse: BBADResponse, mainBBADResponse: BBADResponse?): View? {
            // Here the required response comes first and the optional main response second, the
            // reverse of the order in createBannerView.
            return getPlugin()?.createBannerB3View(bbADResponse, mainBBADResponse)
        }

    }

}
