/*
 * Listener for the B2 banner request that drives the next steps of the banner waterfall. On
 * success it stores the response as bannerResponse and then starts the B1 and B3 requests. Storing
 * it first matters because the B3 display passes bannerResponse in when it builds its view.
 */
package com.jalnoren.plugin.admanager.manager

import com.jalnoren.ad.BBADResponse
import com.jalnoren.ad.IADPollingRequestListener
import com.jalnoren.plugin.admanager.logic.banner.strategy.ADRequestResultHandleFastStrategy
import com.jalnoren.utils.BBLogUtil

/**
 * Banner 请求环节监听者（B2）：
 * 失败则直接请求标准 Banner。
 * 成功会同时启动 B1 和 B3。
 * 注意：失败后使用的配置列表是全局变量，取第一个之后的所有配置。
 */
class ADBannerPollingManagerRequestBannerB2HandleStrategyClosure1x1x1(
    private val strategy: ADRequestResultHandleFastStrategy
) : IADPollingRequestListener {
    override fun onSucceed(response: BBADResponse) {
        // 日志打印
        ADBannerPollingManager.logSuccess(strategy.pollingName, response)
        // 记录 B2 响应数据待展示
        ADBannerPollingManager.bannerResponse = response
        // 同步启动 B1
        ADBannerPollingManager.requestBannerB1()
        // 同步启动 b3
        ADBannerPollingManager.requestBannerB3()
    }

    override fun onFail() {
        BBLogUtil.ad("${strategy.pollingName}，最终失败")
        // adConfigItems is shared state in ADBannerPollingManager. With four items, the standard
        // request gets the last three (indices 1 to 3). When the list is null, no further request
        // is made from here.
        val requests = ADBannerPollingManager.adConfigItems
        if (requests != null) {
            // 去除已经失败的第一个，继续扔给标准广告逻辑处理
            ADBannerPollingManager.requestStandardBanner(
                requests.subList(
                    1,
                    requests.size
                )
            )
        }

    }
}
