/*
 * Registers the banner ad module with the app's module system and serves as its own IBannerManager
 * implementation. It passes banner creation, ad loading and load checks on to BannerHelper.
 */
package com.jalnoren.plugin.bannermanager

import android.content.Context
import android.view.View
import com.jalnoren.base.AppModule
import com.jalnoren.base.constants.AppModuleName
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.listeners.BBAdListener
import com.jalnoren.plugin.bannermanager.common.BannerHelper
import com.jalnoren.plugins.interfaces.IBannerManager

/**
 * @des Banner管理组件
 */
class PluginBannerManager(context: Context) : AppModule<IBannerManager>(context), IBannerManager {

    companion object {
        internal const val TAG = "PluginBannerManager"
    }

    override fun desc(): String {
        return "Banner管理组件"
    }

    override fun getModuleName(): String {
        return AppModuleName.AD_BannerManager
    }

    override fun getModuleImpl(): IBannerManager {
        return this
    }

    override fun onHomePageCreate() {
        super.onHomePageCreate()
        // Builds the banner debug group once the home page has been created.
        DebugManager.createBannerDebugGroup()
    }

    override fun createBannerView(listener: BBAdListener): View? {
        return BannerHelper.createBanner(listener)
    }

    override fun isInternationalAdLoad(): Boolean {
        // Returns true when BannerHelper returns a loaded adapter.
        return BannerHelper.findLoadedAdapter() != null
    }

    override fun initAd(adConfigItemList: List<AdConfigItemBean>?) {
        // The config list may be null and is passed on unchanged.
        BannerHelper.loadAds(adConfigItemList)
    }

}
