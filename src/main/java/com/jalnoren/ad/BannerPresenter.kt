/*
 * Routes a native banner request to the plugin named for the config's advertiser type, loaded
 * through PluginUtil and cast to IBannerV2. An unknown type, a missing plugin or a failed load
 * ends in onAdLoadFail with a NativeAdListener error code; otherwise the plugin gets the config
 * and the listener.
 */
package com.jalnoren.ad

import android.text.TextUtils
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.plugins.interfaces.IBannerV2
import com.jalnoren.utils.PluginUtil

/*
* BB插件 实现方法类
* */
object BannerPresenter {

    /**
     * Unlisted types such as "7" leave the name empty, and makeNativeAdRequest rejects an empty
     * name.
     */
    private fun getPluginNameByAdType(adtype: String): String {
        var name = ""
        when (adtype) {
            "2" -> name = "BdAd"
            "11" -> name = "OppoNativeBanner"
            "24" -> name = "TopOn"
            "13" -> name = "Gdt"
            "14" -> name = "VivoAd"
            "15" -> name = "ToutiaoAd"
            "32" -> name = "KuaiShouAd"
            "99" -> name = "CustomBanner"
        }
        return name
    }

    fun makeNativeAdRequest(config: AdConfigItemBean, listener: NativeAdListener) {
        val pluginName = getPluginNameByAdType(config.advertiserType)
        if (TextUtils.isEmpty(pluginName)) {
            listener.onAdLoadFail(NativeAdListener.ERROR_AD_TYPE_NOT_SUPPORTED)
            return
        }
        var plugin: IBannerV2? = null
        // A load or cast exception is printed and leaves plugin null, so it is reported as
        // ERROR_PLUGIN_IS_EMPTY below.
        try {
            plugin = PluginUtil.getPluginWithoutCheck(pluginName) as IBannerV2?
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (null == plugin) {
            listener.onAdLoadFail(NativeAdListener.ERROR_PLUGIN_IS_EMPTY)
            return
        }
        plugin.makeNativeAdRequest(config, listener)
    }

}
