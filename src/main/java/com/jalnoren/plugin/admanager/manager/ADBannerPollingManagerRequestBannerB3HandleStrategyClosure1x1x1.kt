/*
 * Listener for the B3 request. A success stores the response as fallbackResponse and triggers the
 * B3 display. A failure clears that field.
 */
package com.jalnoren.plugin.admanager.manager

import com.jalnoren.ad.BBADResponse
import com.jalnoren.ad.IADPollingRequestListener
import com.jalnoren.plugin.admanager.logic.banner.strategy.ADRequestResultHandleFastStrategy
import com.jalnoren.utils.BBLogUtil

/**
 * Banner 请求环节监听者（B3）：
 * 请求失败设置 fallbackResponse 为 null。
 * 成功则启动展示 B3 环节。
 */
class ADBannerPollingManagerRequestBannerB3HandleStrategyClosure1x1x1(
    private val strategy: ADRequestResultHandleFastStrategy
) : IADPollingRequestListener {
    override fun onSucceed(response: BBADResponse) {
        // 日志打印
        ADBannerPollingManager.logSuccess(strategy.pollingName, response)
        // 记录 B3 响应数据待展示
        ADBannerPollingManager.fallbackResponse = response
        // fallbackResponse must be set before this call, because the B3 display closure reads it.
        ADBannerPollingManager.showBannerB3()
    }

    override fun onFail() {
        BBLogUtil.ad("${strategy.pollingName}，最终失败")
        // The B3 display closure does nothing while fallbackResponse is null, so clearing it stops
        // a B3 view from being built.
        ADBannerPollingManager.fallbackResponse = null
    }
}
