/*
 * Adapts the base polling logic to splash ads. Each candidate ad is first checked against a local
 * switch, network availability and a network-type match. A listener is then built that logs and
 * records analytics for every ad lifecycle callback. Click, dismiss, error and pass events are
 * forwarded to actionListener, which must be set before callbacks arrive to receive them. For
 * responses whose adFormat is "5", exposure and click are also reported through materialInfo.
 */
package com.jalnoren.plugin.admanager.logic.banner.logic

import com.jalnoren.ad.BBADSplashActionListener
import com.jalnoren.ad.BBADSplashListener
import com.jalnoren.analytics.AiolosAnalytics
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.plugin.admanager.util.SwitchUtil
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.BusinessAdUtil
import com.jalnoren.utils.NetUtil
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager

/**
 * 开屏广告轮询逻辑
 *
 * @param pollingName 轮询名称
 */
class ADPollingSplashLogic(
    pollingName: String
) : BaseADPollingLogic(pollingName) {

    /**
     * Receives forwarded click, dismiss, error and pass events; while it is null those events are
     * only logged and recorded.
     */
    var actionListener: BBADSplashActionListener? = null
    val logTag: String = pollingName

    /**
     * Splash requests need no preparation here, so this override is intentionally empty.
     */
    override fun prepareAdRequest(bean: AdConfigItemBean) {
    }

    /**
     * The checks run in order and the first failure decides the result: with the switch off and no
     * network, only "SwitchOff" is recorded, never "NoNet".
     */
    override fun isAdTypeMatch(advertiserType: String, adTag: String): Boolean {
        if (!SwitchUtil.isSwitchOn("thirdad_startup_state")) {
            // 本地开屏广告开关判断
            BBLogUtil.ad("$logTag 开屏关闭，$adTag")
            ThirdADStatistics.Splash.logSplashEvent(adTag, "SwitchOff")
            return false
        } else if (!NetUtil.isNetActive()) {
            // 本地网络环境判断
            BBLogUtil.ad("$logTag 网络不可用，$adTag")
            ThirdADStatistics.Splash.logSplashEvent(adTag, "NoNet")
            return false
        } else if (!BusinessAdUtil.isRightNet4ThirdAd(advertiserType)) {
            // 用户网络环境跟当前广告网络环境判断
            BBLogUtil.ad("$logTag 网络不匹配，$adTag")
            ThirdADStatistics.Splash.logSplashEvent(adTag, "NetNoMatch")
            return false
        }
        return true
    }

    override fun createAdListener(adConfigItemBean: AdConfigItemBean): BBADSplashListener {
        return object : BBADSplashListener() {

            override fun onADRequest() {
                BBLogUtil.ad("$logTag onADRequest:${adTag}")
                // Stamps the config item with the local request time as the request starts.
                adConfigItemBean.recordLocalRequestTimestamp()
                AiolosAnalysisManager.getInstance()
                    .calculateEvent("46c09d3456634dc7b271e13888773c74", adTag)
            }

            override fun onADRequestSucceed() {

            }

            override fun onADCreate() {
                BBLogUtil.ad("$logTag onADCreate:${adTag}")
                AiolosAnalysisManager.getInstance()
                    .calculateEvent("1968682b7a144dc8a3c93d43451f22a8", "ShowSuccess")
            }

            override fun onADExposure() {
                BBLogUtil.ad("$logTag onADExposure:${adTag}")
                AiolosAnalysisManager.getInstance()
                    .calculateEvent("17cf83c05dcc47de92c4d1bac5a9b25f", adTag)
                // Only format "5" gets material exposure reporting, and updateMaterialInfo runs
                // before materialInfo is read on every exposure.
                when (handleStrategy?.currentResponse?.adFormat) {
                    "5" -> {
                        updateMaterialInfo()
                        materialInfo?.sendExposure()
                    }
                }
            }

            override fun onADClick() {
                BBLogUtil.ad("$logTag onADClick:${adTag}")
                AiolosAnalysisManager.getInstance()
                    .calculateEvent("bf7f6864520a4e2aa3fd375f219de6d4", adTag)
                when (handleStrategy?.currentResponse?.adFormat) {
                    "5" -> {
                        updateMaterialInfo()
                        materialInfo?.sendClick()
                    }
                }
                // The host is notified after click tracking, whatever the ad format.
                actionListener?.onADClick()

                // 格式为 5 且不是下载类广告时，点击后直接关闭
                val response = handleStrategy?.currentResponse ?: return
                when (response.adFormat) {
                    "5" -> {
                        if (!response.isDownloadApp) {
                            // Calling onADDismiss reuses its logging and forwarding, so the host
                            // sees a dismiss right after the click; ads with isDownloadApp true
                            // stay open.
                            onADDismiss()
                        }
                    }

                    else -> Unit
                }
            }

            override fun onADDismiss() {
                BBLogUtil.ad("$logTag onADDismiss:${adTag}")
                actionListener?.onADDismiss()
            }

            override fun onADError(msg: String) {
                BBLogUtil.ad("$logTag onADError:${adTag}，msg is $msg")
                // Errors go through AiolosAnalytics instead of AiolosAnalysisManager, and the raw
                // message is also logged as the splash event name.
                AiolosAnalytics.get()
                    .recordEvent("1968682b7a144dc8a3c93d43451f22a8", msg)
                ThirdADStatistics.Splash.logSplashEvent(adTag, msg)
                actionListener?.onADError(msg)
            }

            override fun onADPass() {
                BBLogUtil.ad("$logTag onADPass:${adTag}")
                AiolosAnalysisManager.getInstance()
                    .calculateEvent("05e70cec994746888e18121f89f4ae91", adTag)
                // A pass is forwarded so the host can continue without this ad.
                actionListener?.onADPass()
            }
        }
    }
}
