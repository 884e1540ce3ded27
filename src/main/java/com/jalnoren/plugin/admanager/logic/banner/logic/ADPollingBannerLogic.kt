/*
 * Supplies the listener for each ad config in a polling banner slot. Each callback logs with
 * pollingName and adTag, then sends an analytics event chosen by bannerType. Clicks and requests
 * ask PreventBannerManger whether a limit was reached and, if so, flag the config localIsInBlack.
 * A successful request is reported back to the same manager. Clicks and exposures also record a
 * page-position event and, for format "5" responses, notify materialInfo.
 */
package com.jalnoren.plugin.admanager.logic.banner.logic

import android.text.TextUtils
import com.jalnoren.ad.BBADBannerListener
import com.jalnoren.ad.BBADListener
import com.jalnoren.analytics.AiolosAnalytics
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.plugin.admanager.logic.banner.PreventBannerManger
import com.jalnoren.plugins.pao.AdManagerPao
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.RxBus
import com.jalnoren.utils.SpUtil
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager

class ADPollingBannerLogic(val pollingName: String = "") : BaseADPollingLogic(pollingName) {

    override fun createAdListener(adConfigItemBean: AdConfigItemBean): BBADListener {
        return object : BBADBannerListener() {
            override fun onADClick() {
                // When the click limit is hit, the config is flagged localIsInBlack; this file
                // only ever sets that flag to true.
                BBLogUtil.ad("$pollingName onADClick:${adTag}")
                // 检测是否达到用户点击限制次数
                if (PreventBannerManger.getInstance().checkClickLimit(adTag, adConfigItemBean)) {
                    //限制标记：点击次数
                    adConfigItemBean.localIsInBlack = true
                }
                // bannerType 1 and 0 each send their own event; any other value sends none. Only
                // type 0 also posts CLICK_BANNER with pollingTag on RxBus.
                when (adConfigItemBean.bannerType) {
                    1 -> {//B广告
                        AiolosAnalysisManager.getInstance().calculateEvent("49186dd119ff44668fd9300988dd95db", adTag)
                    }
                    0 -> {//A广告
                        RxBus.get().post("CLICK_BANNER", pollingTag)
                        AiolosAnalysisManager.getInstance().calculateEvent("46dc6b94-3c90-4ceb-b801-d4066171a324", adTag)
                    }
                }

                recordPositionEvent(adConfigItemBean, true)
                // The material click is sent only when the current response's adFormat is "5",
                // after refreshing materialInfo.
                if (handleStrategy?.currentResponse?.adFormat == "5") {
                    updateMaterialInfo()
                    materialInfo?.sendClick()
                }
            }

            override fun onADCreate() {
                BBLogUtil.ad("$pollingName onADCreate:${adTag}")
                when (adConfigItemBean.bannerType) {
                    1 -> {//B广告
                    }
                    0 -> {//A广告
                    }
                }
            }

            override fun onADDismiss() {
                BBLogUtil.ad("$pollingName onADDismiss:${adTag}")
                when (adConfigItemBean.bannerType) {
                    1 -> {//B广告
                    }
                    0 -> {//A广告
                    }
                }
                // Every dismissal, of either type, removes all banners through AdManagerPao.
                AdManagerPao.removeAllBanner()
            }

            override fun onADError(msg: String) {
                BBLogUtil.ad("$pollingName onADError:${adTag}，msg is $msg")
                // Errors go to the third-party statistics for the matching type; other types are
                // only logged.
                when (adConfigItemBean.bannerType) {
                    1 -> {//B广告
                        //第三方数据统计
                        ThirdADStatistics.BannerB.logBannerBError(adTag, msg)
                    }
                    0 -> {//A广告
                        //第三方数据统计
                        ThirdADStatistics.Banner.logBannerError(adTag, msg)
                    }
                }
            }

            override fun onADExposure() {
                BBLogUtil.ad("$pollingName onADExposure:${adTag}")
                when (adConfigItemBean.bannerType) {
                    1 -> {//B广告
                        AiolosAnalysisManager.getInstance().calculateEvent("02e47f8cce6f48cfb19ab98f1c46d538", adTag)
                    }
                    0 -> {//A广告
                        AiolosAnalysisManager.getInstance().calculateEvent("Z62C48BA3_F5CA_BF6D_3BBE_B174884A5F93", adTag)
                    }
                }

                // Records the position event with isClick false, as the exposure counterpart of
                // the click path.
                recordPositionEvent(adConfigItemBean, false)
                if (handleStrategy?.currentResponse?.adFormat == "5") {
                    updateMaterialInfo()
                    materialInfo?.sendExposure()
                }

            }

            override fun onADRequest() {
                BBLogUtil.ad("$pollingName onADRequest:${adTag}")
                // 检测是否达到用户拉取广告限制次数
                if (PreventBannerManger.getInstance().checkRequestFrequency(adTag, adConfigItemBean)) {
                    //限制标记：拉取广告次数
                    adConfigItemBean.localIsInBlack = true
                }
                // The frequency check above runs before this request's timestamp is recorded
                // below.
                when (adConfigItemBean.bannerType) {
                    1 -> {//B广告
                        AiolosAnalysisManager.getInstance().calculateEvent("c739207825eb4dc19463f5a2008a1fc5", adTag)
                    }
                    0 -> {//A广告
                        AiolosAnalysisManager.getInstance().calculateEvent("0cdcfa1a-07f3-46e5-8f5a-3049a809ef39", adTag)
                    }
                }
                // 记录拉取广告时间戳
                adConfigItemBean.recordLocalRequestTimestamp()
            }

            override fun onADRequestSucceed() {
                // Reports the successful request to the manager through recordShow.
                PreventBannerManger.getInstance().recordShow(adConfigItemBean)
            }
        }
    }

    override fun prepareAdRequest(bean: AdConfigItemBean) {

        // Only advertiser type "24" stores its adAppId under "topon_app_id"; other types leave
        // preferences untouched.
        if (TextUtils.equals(bean.advertiserType, "24")) {
            SpUtil.putString("topon_app_id", bean.adAppId)
        }
    }

    override fun isAdTypeMatch(advertiserType: String, adTag: String): Boolean {
        // Accepts every advertiser type and tag.
        return true
    }

    /**
     * 记录横幅位置
     *
     * @param bean     策略
     * @param isClick 是否点击
     */
    private fun recordPositionEvent(bean: AdConfigItemBean, isClick: Boolean) {
        // Position events are recorded only when pollingTag contains "WebViewActivity"; other
        // slots skip them.
        if (!pollingTag.contains("WebViewActivity")) {
            return
        }
        // Maps ad positions to labels. For example, "31" becomes "Banner2", and any unlisted
        // position becomes "Other".
        val position = when (bean.adPosition) {
            "17" -> "Banner"
            "30" -> "Banner1"
            "31" -> "Banner2"
            "32" -> "Banner3"
            else -> "Other"
        }
        // Click and exposure use different event ids with the same position label.
        if (isClick) {
            AiolosAnalytics.get().recordEvent("457820ae-0a37-4df5-ba2e-9449b5a60968", position)
        } else {
            AiolosAnalytics.get().recordEvent("e3843365-62ca-44e5-a2f7-56c1efacabde", position)
        }
    }
}
