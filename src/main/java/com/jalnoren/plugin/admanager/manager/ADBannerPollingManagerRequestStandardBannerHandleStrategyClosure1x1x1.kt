/*
 * Listener for the standard banner request. A success shows that response and then starts the B3
 * request. A failure records the failure in ADBannerPollingManager.
 */
package com.jalnoren.plugin.admanager.manager

import com.jalnoren.ad.BBADResponse
import com.jalnoren.ad.IADPollingRequestListener
import com.jalnoren.plugin.admanager.logic.banner.strategy.ADRequestResultHandleFastStrategy
import com.jalnoren.utils.BBLogUtil

/**
 * 标准 Banner 请求环节监听者：
 *
 * 失败则执行 [ADBannerPollingManager.onRequestFailed]。
 * 成功则展示 Banner，并启动 B3。
 */
class ADBannerPollingManagerRequestStandardBannerHandleStrategyClosure1x1x1(
    private val strategy: ADRequestResultHandleFastStrategy
) : IADPollingRequestListener {

    override fun onSucceed(response: BBADResponse) {
        ADBannerPollingManager.logSuccess(strategy.pollingName, response)
        // The banner is shown before B3 is requested, so a B3 success can be paired with it.
        ADBannerPollingManager.showBanner(response)
        ADBannerPollingManager.requestBannerB3()
    }

    override fun onFail() {
        BBLogUtil.ad("${strategy.pollingName}最终失败")
        // recordFailure is the only follow-up on failure; nothing is retried here.
        ADBannerPollingManager.recordFailure()
    }
}
