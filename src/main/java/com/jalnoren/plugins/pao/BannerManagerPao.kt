/*
 * Routes banner ad calls to a plugin that is looked up by name on every call. When none is found,
 * each method does nothing or returns false or null.
 */
package com.jalnoren.plugins.pao

import android.view.View
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.listeners.BBAdListener
import com.jalnoren.plugins.interfaces.IBannerManager
import com.jalnoren.utils.PluginUtil

/**
 * 描述：Banner管理插件
 */
object BannerManagerPao {

    private const val PLUGIN_NAME = "BannerManager"

    /**
     * Any exception from the lookup or the cast is printed and turned into null, so callers only
     * ever see a missing plugin.
     */
    fun getPlugin(): IBannerManager? {
        try {
            return PluginUtil.getPlugin(PLUGIN_NAME) as IBannerManager?
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 是否是海外广告加载成功
     */
    fun isInternationalAdLoad(): Boolean {
        return getPlugin()?.isInternationalAdLoad() ?: false
    }

    fun initAd(adConfigItemList: List<AdConfigItemBean>?) {
        getPlugin()?.initAd(adConfigItemList)
    }

    fun createBannerView(listener: BBAdListener): View? {
        return getPlugin()?.createBannerView(listener)
    }

}
