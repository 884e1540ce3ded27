/*
 * Base for ad adapters: start stores the listener, in debug mode may replace the proxy's ad unit
 * id with getDebugAdUnitId, then calls requestAd; subclasses implement the abstract steps.
 */
package com.jalnoren.plugin.bannermanager.base

import com.jalnoren.app.App
import com.jalnoren.listeners.BBAdListener

abstract class BaseAdvertiserAdapter(val proxy: BaseAdvertiserProxy) {

    /** 广告监听器 */
    protected var listener: BBAdListener? = null

    abstract fun createBanner(): BaseAdvertiserBanner?

    fun start(listener: BBAdListener) {
        this.listener = listener

        // 处理debug模式下adUnitId
        var debugAdUnitId = if (App.get().debug) {
            getDebugAdUnitId()
        } else {
            ""
        }
        // An empty result, including the default, keeps the configured adUnitId.
        if (debugAdUnitId.isNotEmpty()) {
            proxy.adConfigItem.adUnitId = debugAdUnitId
        }

        // 加载广告
        requestAd()
    }

    protected open fun getDebugAdUnitId(): String {
        return ""
    }

    protected abstract fun requestAd()

    abstract fun loadAd()

    abstract fun show()
}
