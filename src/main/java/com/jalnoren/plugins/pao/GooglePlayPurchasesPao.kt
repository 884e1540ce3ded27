package com.jalnoren.plugins.pao

import com.jalnoren.plugins.interfaces.IGooglePlayPurchases
import com.jalnoren.utils.PluginUtil

/**
 * 描述：Google Play 内购门面。插件缺席时未购买
 */
object GooglePlayPurchasesPao {

    private const val PLUGIN_NAME = "GooglePlayPurchases"

    fun getPlugin(): IGooglePlayPurchases? = PluginUtil.getPlugin(PLUGIN_NAME)

    /** 是否已购买去广告 */
    fun isAllow(): Boolean = getPlugin()?.isAllow() ?: false
}
