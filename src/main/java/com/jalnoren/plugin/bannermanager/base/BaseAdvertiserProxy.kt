/*
 * Decides whether one ad provider can serve a config item. checkAvailable first confirms that
 * every SDK class named by the subclass can be found, then asks the subclass to validate its
 * config, and logs the reason when either step fails.
 */
package com.jalnoren.plugin.bannermanager.base

import com.jalnoren.app.App
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.utils.BBLogUtil

abstract class BaseAdvertiserProxy(val tag: String, val adConfigItem: AdConfigItemBean) {
    fun adInfo() = adConfigItem
    fun adProvider() = tag

    /**
     * 广告平台sdk 是否存在
     */
    private fun isSdkAvailable(): Boolean {
        val classArr = getSdkClassNames()
        return try {
            // Class.forName with initialize false only looks each class up; the first missing name
            // throws and makes the whole check false.
            classArr.forEach { clsName ->
                Class.forName(clsName, false, App.get().getClassLoader())
            }
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * 是否可以调用广告平台sdk
     */
    fun checkAvailable(): Boolean {
        if (!isSdkAvailable()) {
            BBLogUtil.baAd("PluginBannerManager $tag:广告sdk不存在")
            return false
        }
        if (!checkConfig()) {
            BBLogUtil.baAd("PluginBannerManager $tag:广告参数不正确")
            return false
        }
        return true
    }

    /**
     * 参数是否配置正确（必须实现）
     */
    protected abstract fun checkConfig(): Boolean

    /**
     * 获取广告平台sdk检查类 （必须实现）
     */
    protected abstract fun getSdkClassNames(): Array<String>

}
