/*
 * Reports startup-screen analytics to Umeng and Aiolos about the ad held in DataHandler.currentAd.
 * reportAdExposure sends display and sequence events on every show, and adds the exposure,
 * mediaType "5" and device events only when isHot is false. reportOpenEvent records active or
 * passive clicks and drops active clicks on ads whose openType is "0". reportAdExposure and
 * reportOpenEvent do nothing when there is no current ad, while reportNetworkStatus reports the
 * channel, the network type and the first reason that matches.
 */
package com.jalnoren.plugin.startupview.common

import com.jalnoren.analytics.AiolosAnalytics
import com.jalnoren.bean.ADMediaBean
import com.jalnoren.managers.AppAdManager
import com.jalnoren.managers.DeviceInfoManager
import com.jalnoren.plugin.startupview.managers.DataHandler
import com.jalnoren.plugins.pao.AdManagerPao
import com.jalnoren.umeng.UmengAnalytics
import com.jalnoren.utils.AiolosUtil
import com.jalnoren.utils.BusinessAdUtil
import com.jalnoren.utils.BusinessMarketUtil
import com.jalnoren.utils.NetUtil

object StartupViewUmHelper {
    // 卡恩统计 -- 各个页面网络状态
    private const val EVENT_NETWORK_STATUS = "1EA67A5C5EF170FCD61A836A33586831"
    // 卡恩统计 -- 开屏页进入
    private const val EVENT_PAGE_ENTER = "be020d6b708e4574ade12ccdad3e3d21"
    // 卡恩统计 -- 开屏页进入-应用市场
    private const val EVENT_PAGE_ENTER_MARKET = "6A78B6C861B96977AF76380EF01B7583"
    // 卡恩统计 -- 开屏页跳过
    private const val EVENT_PAGE_LEAVE = "488cada247f640ce814cf72f51e115ff"
    // 卡恩统计 -- 开屏页跳过-应用市场
    private const val EVENT_PAGE_LEAVE_MARKET = "0A16C028B3A8119A11C0A31FA01E959B"
    // 卡恩统计 -- 开屏安装
    private const val EVENT_SPLASH_DEVICE = "2FC9476BFA62A16B52704E7D581EFE96"
    // 卡恩统计 -- 开屏页面停留时长分布
    const val EVENT_ID_1 = "d716026a67684c4895e7ff0db8917512"
    // 卡恩统计 -- 开屏页面曝光比例
    const val EVENT_ID_2 = "418e3b49b3ba493dae094fa0d55e434c"
    // 卡恩统计 -- 开屏页面曝光画单广告数
    const val EVENT_ID_3 = "0a61410f0f0e482192367048c552944d"
    // 卡恩统计 -- 开屏页面点击比例
    const val EVENT_ID_4 = "b166bb0133864069b0e59fced80d472b"
    // 卡恩统计 -- 主动点击
    private const val EVENT_ACTIVE_CLICK = "1FD7C4302E61FF600854C46B6B803CA1"

    // 卡恩统计 -- 主动点击 - 非主动点击
    private const val EVENT_INACTIVE_CLICK = "F1CF6AE55C343D469D3158E63701FFED"

    // 卡恩统计 -- 可参与转化的开屏广告曝光数
    const val EVENT_ID_5 = "1AB17F2743BC86FA7DD09E56A7D1590B"
    // 卡恩统计 -- 全部开屏广告曝光数
    const val EVENT_ID_6 = "b3b04d4765464b348d552580483853b4"

    // 埋点统计 -- 可参与转化的开屏广告曝光数
    const val AIOLOS_ID_1 = "EF12FA94F_80C3_D8B9_A9FA_747590E18D75"

    // 埋点统计 -- 全部开屏广告曝光数
    const val AIOLOS_ID_2 = "E3F3DE593_5693_D89A_F9E2_009122002AE4"

    // 埋点统计 -- 助力通中开屏点击量
    const val EVENT_ID_7 = "D5DF1AE929D342BF75BA5DE593AE1624"
    /**
     * Both codes are equal, so the click and exposure reports differ only in which AiolosUtil
     * method receives them.
     */
    private const val AD_CODE_ACTIVE = "ZK002"
    private const val AD_CODE_EXPOSURE = "ZK002"

    // 开屏
    const val EVENT_ID_8 = "CEBB467BBF3665B9C0884C96883893B8"

    // 开屏AB
    const val EVENT_ID_9 = "22862B4BB7CB9A61EA7E4CAFA57E849A"

    /**
     * 上报网络状态
     */
    fun reportNetworkStatus() {
        // The status joins channel and network with an underscore; for example, a non-market
        // channel with Wi-Fi active gives "非跳转渠道_WIFI".
        val isMarket = if (BusinessMarketUtil.checkDownloadMarket())
            "跳转渠道" else "非跳转渠道"
        // Wi-Fi is checked before mobile data, so a device with both active is reported as WIFI.
        val networkStr = (if (NetUtil.isWiFiActive())
            "WIFI"
        else if (NetUtil.isUseTraffic())
            "数据网络"
        else
            "无网络")
        val status = "${isMarket}_$networkStr"
        // The first true branch wins, so with Wi-Fi off the reason is always "无wifi", even when
        // the media switch is closed or no ad exists.
        val errorStr = when {
            NetUtil.isWiFiActive().not() -> "无wifi"
            !AdManagerPao.isMediaStartUpOpen() || DataHandler.isF3Enabled() -> "关闭自媒体开关"
            !DataHandler.hasCurrentAd() -> "无数据且默认图装完"
            else -> "未知错误"
        }
        UmengAnalytics.get().sendEventWithMap(EVENT_NETWORK_STATUS, status, errorStr)
    }

    /**
     * 广告展示
     */
    fun reportAdExposure(isHot: Boolean) {
        // Nothing at all is reported when DataHandler holds no current ad.
        DataHandler.currentAd?.let { adMediaBean ->
            // 画单统计
            reportAdDisplay(adMediaBean, isHot)
            // 埋点统计
            reportSequenceEvent(adMediaBean, isHot)
            // 重新启动不再重复统计亲子开屏曝光
            if (!isHot) {
                if (adMediaBean.mediaType == "5") {
                    // 曝光数据统计
                    UmengAnalytics.get().sendEvent("2fc7a3dadef04b5b8cf1c0a304958401", adMediaBean.pushId)
                }
                // 可参与转化的开屏广告曝光数 助力通参数上报
                AiolosAnalytics.get().recordEvent(StartupViewAiolosConst.EVENT_ID_2, adMediaBean.appKey)
                // 【曝光数】
                if (!BusinessAdUtil.isDefaultAd(adMediaBean.adType)) {
                    // 开屏自投曝光接口，默认图不用调
                    AppAdManager.get().sendAiolos4OidDataWithExposure("1", adMediaBean.oid)
                }
                // Runs only on cold start because it sits inside the isHot check, and
                // reportSplashDevice itself sends only for default ads.
                reportSplashDevice(adMediaBean)
            }
        }
    }

    /**
     * 埋点统计
     */
    private fun reportSequenceEvent(adMediaBean: ADMediaBean, isHot: Boolean) {
        // Hot start sends AIOLOS_ID_2, the all-exposures id, and cold start sends AIOLOS_ID_1, the
        // convertible-exposures id.
        if (isHot) {
            AiolosUtil.sendSelfSequenceEvent(AIOLOS_ID_2, adMediaBean)
        } else {
            AiolosUtil.sendSelfSequenceEvent(AIOLOS_ID_1, adMediaBean)
        }
    }

    /**
     * 画单统计
     */
    private fun reportAdDisplay(adMediaBean: ADMediaBean, isHot: Boolean) {
        // 当前广告的年龄，通龄、分龄、默认图
        val ageStr = when {
            // 通龄广告
            BusinessAdUtil.isAllAgeSelfAd(adMediaBean.mediaType) -> "通龄"
            // 分龄广告
            BusinessAdUtil.isOneAgeSelfAd(adMediaBean.mediaType) -> BusinessAdUtil.getStrFromMediaAge(adMediaBean.mediaAge)
            // 默认图
            BusinessAdUtil.isDefaultAd(adMediaBean.adType) -> "默认图"
            else -> "未知错误"
        }
        // 当前广告的id，默认图为appKey，其他为adID
        val idStr = if (BusinessAdUtil.isDefaultAd(adMediaBean.adType)) {
            adMediaBean.appKey
        } else {
            adMediaBean.adID
        }
        // Hot start picks an ENTER event and cold start a LEAVE event, each switching to its
        // _MARKET variant when checkDownloadMarket is true; for example, cold start on a market
        // channel sends EVENT_PAGE_LEAVE_MARKET.
        val eventId = if (isHot) {
            if (BusinessMarketUtil.checkDownloadMarket()) EVENT_PAGE_ENTER_MARKET else EVENT_PAGE_ENTER
        } else {
            if (BusinessMarketUtil.checkDownloadMarket()) EVENT_PAGE_LEAVE_MARKET else EVENT_PAGE_LEAVE
        }
        // In ageStr the mediaType checks for all-age and one-age ads come before the default-ad
        // adType check, so a default adType is labelled "默认图" only when neither mediaType check
        // matches.
        UmengAnalytics.get().sendEventWithMap(eventId, ageStr, idStr)
    }

    /**
     * 开屏安装的画单
     */
    private fun reportSplashDevice(adMediaBean: ADMediaBean) {
        // The states value joins the network string and the single-app flag with an underscore,
        // and it is the second value sent with the fixed label "开屏".
        if (BusinessAdUtil.isDefaultAd(adMediaBean.adType)) {
            val netStr = NetUtil.getNetString()
            val onlyOneApp = DeviceInfoManager.get().isOnlyOneJalnorenAppStr()
            val states = "${netStr}_$onlyOneApp"
            UmengAnalytics.get().sendEventWithMap(EVENT_SPLASH_DEVICE, "开屏", states)
        }
    }

    /**
     * 当前点击不统计主动点击
     *
     * @param isActive true为主动点击or应用市场
     */
    fun reportOpenEvent(isActive: Boolean) {
        val adMediaBean = DataHandler.currentAd
        adMediaBean?.let {
            // 非号点击和无关联直接返回
            if (isActive && it.openType == "0") {
                // Because let is inline, this returns from reportOpenEvent itself, so neither the
                // Umeng event nor reportAdActiveEvent runs.
                return
            }
            val eventId = if (isActive) {
                EVENT_ACTIVE_CLICK
            } else {
                EVENT_INACTIVE_CLICK
            }
            // 卡恩统计 -- 主动点击
            UmengAnalytics.get().sendEventWithMap(eventId, BusinessAdUtil.getOpenTypeString(it.openType), it.adID, true)
            // 可参与转化的开屏广告曝光数 助力通参数上报
            reportAdActiveEvent(isActive, it)
        }
    }

    /**
     * 助力通参数上报
     */
    private fun reportAdActiveEvent(isActive: Boolean, adMediaBean: ADMediaBean) {
        // Active clicks go to the click event and passive ones to the exposure event, both under
        // the same ad code.
        if (isActive) {
            //【点击数】【下载数】
            AiolosUtil.sendADActiveClickEvent(AD_CODE_ACTIVE, adMediaBean)
        } else {
            //【曝光数】【主动关闭】【被动关闭】
            AiolosUtil.sendADActiveExposureEvent(AD_CODE_EXPOSURE, adMediaBean)
        }

    }
}
