/*
 * Kotlin object wrapping the in-app purchase plugin looked up by
 * AppModuleName.GooglePlayPurchases; every member resolves it through getPlugin and falls back to
 * false or a no-op when it is null.
 */
package com.jalnoren.plugins.pao

import com.jalnoren.base.constants.AppModuleName
import com.jalnoren.plugins.interfaces.IGooglePlayPurchases
import com.jalnoren.utils.PluginUtil
import rx.Observer

/**
 * 谷歌内购插件门面；插件缺席时：未付费、无去广告，购买与查询不做处理
 */
object GooglePlayPurchasesPao {

    fun getPlugin(): IGooglePlayPurchases? = PluginUtil.getPlugin(AppModuleName.GooglePlayPurchases)

    /** 是否已购买去广告 */
    fun isAllow(): Boolean = getPlugin()?.isAllow() ?: false

    fun getSkuDetails(skuList: List<String>?) {
        // A null list is replaced by an empty one, so the plugin is handed a non-null list.
        getPlugin()?.getSkuDetails(skuList ?: emptyList())
    }

    fun pay(productId: String?, observer: Observer<Boolean>?) {
        // A null productId is dropped before the lookup, so neither the plugin nor the observer is
        // called in that case.
        if (productId == null) return
        getPlugin()?.pay(productId, observer)
    }

    fun checkIsPaid(productId: String?): Boolean {
        if (productId == null) return false
        return getPlugin()?.checkIsPaid(productId) ?: false
    }

    fun restorePurchase() {
        getPlugin()?.restorePurchase()
    }

    fun payNoAd() {
        getPlugin()?.payNoAd()
    }
}
