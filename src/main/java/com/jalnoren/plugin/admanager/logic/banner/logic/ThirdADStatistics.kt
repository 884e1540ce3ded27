/*
 * Reports ad request outcomes and related counters to the analytics manager. The request
 * strategies call recordAdEvent with a request bean and one of the FillUseTimetype strings. It
 * turns them into an event whose id depends on the ad position. The nested Splash, Banner and
 * BannerB companions hold event ids per ad format, plus small loggers that join a tag and a
 * message into one event value. sendConfigRequestTimes counts config requests by the active
 * network type.
 */
package com.jalnoren.plugin.admanager.logic.banner.logic

import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.utils.NetUtil
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager

/**
 * 三方广告统计请求失败合集
 */
internal class ThirdADStatistics {
    internal companion object {
        /**
         * Returns without reporting when localRequestTimestamp is zero or negative, so only
         * requests that stored a start time are counted. Otherwise it sends the localAdTag, plus
         * the type and the value from getRequestTimeDurationAndReset joined by an underscore. For
         * example, SUCCESS_VALUE with a value of 850 gives "成功_850".
         */
        fun recordAdEvent(adAdConfigItemBean: AdConfigItemBean, @FillUseTimetype fillUseTimetype: String) {
            if (adAdConfigItemBean.localRequestTimestamp <= 0) {
                return//没有设置开始时间，不统计
            }
            // adPosition is matched as an exact string. "1" selects the splash id, "17" the banner
            // id, and "30" to "32" the BannerB id. Any other value, including padded forms such as
            // "01", falls to the literal "Other".
            val eventId = when (adAdConfigItemBean.adPosition) {
                "1" -> Splash.splashIdElse
                "17" -> Banner.bannerIdElse
                "30", "31", "32" -> BannerB.bannerBIdTry
                else -> "Other"
            }
            AiolosAnalysisManager.getInstance()
                .recordEvent(eventId, adAdConfigItemBean.localAdTag, "${fillUseTimetype}_${adAdConfigItemBean.getRequestTimeDurationAndReset()}")
        }

        const val eventIdOne = "e3843365-62ca-44e5-a2f7-56c1efacabde"

        const val eventIdTwo = "G59BB27D2_7591_5CF6_868D_37B8096F67C9"

        const val eventIdThree = "457820ae-0a37-4df5-ba2e-9449b5a60968"

        const val eventIdFour = "b5068b780f3e41eb8f2b506fded040d5"

        const val configRequestEventId = "32cf5b5adad94b928704063a82542c53" //配置广告次数

        fun sendConfigRequestTimes() {
            // Wi-Fi is checked first, so a device that reports both Wi-Fi and mobile data is
            // counted as "WIFI". "NoNet" is used only when both checks fail.
            val name = when {
                NetUtil.isWiFiActive() -> "WIFI"
                NetUtil.isUseTraffic() -> "MobNet"
                else -> "NoNet"
            }
            AiolosAnalysisManager.getInstance()
                .calculateEvent(configRequestEventId, name)
        }

    }

    internal class Splash {
        internal companion object {
            const val splashCaseId = "56a1c41a-c30f-497a-98bc-08223ec23a09"
            const val splashIdA = "46c09d3456634dc7b271e13888773c74"
            const val splashIdIf = "17cf83c05dcc47de92c4d1bac5a9b25f"
            const val splashIdFor = "bf7f6864520a4e2aa3fd375f219de6d4"
            const val splashIdTry = "1968682b7a144dc8a3c93d43451f22a8"
            const val splashIdElse = "M376128EE_5E24_1D71_535A_0DF1E9FB25CA"
            const val splashIdNew = "05e70cec994746888e18121f89f4ae91"

            /**
             * Joins the name and message as name_(msg) and counts it under splashCaseId. For
             * example, "show" and "timeout" give "show_(timeout)".
             */
            fun logSplashEvent(name: String, msg: String) {
                AiolosAnalysisManager.getInstance()
                    .calculateEvent(splashCaseId, name + "_(" + msg + ")")
            }
        }
    }

    internal class Banner {
        internal companion object {
            const val bannerCaseId = "LEED6CF08_5183_44F5_95FE_DD682320FB3A"
            const val bannerIdA = "0cdcfa1a-07f3-46e5-8f5a-3049a809ef39"
            const val bannerIdNew = "806af54829494ebcaaef781f811ede3f"

            const val bannerIdIf = "46dc6b94-3c90-4ceb-b801-d4066171a324"
            const val bannerIdFor = "Z62C48BA3_F5CA_BF6D_3BBE_B174884A5F93"
            const val bannerIdTry = "B2FE2671CAA3F0AD1329214F358234AE"
            const val bannerIdElse = "WCBAC7FEE_DC34_308B_532B_00D3E39D6FDA"

            /**
             * Counts adTag_(errorMsg) under bannerIdNew, in the same format as the splash logger.
             */
            fun logBannerError(adTag: String, errorMsg: String) {
                AiolosAnalysisManager.getInstance()
                    .calculateEvent(bannerIdNew, adTag + "_(" + errorMsg + ")")
            }
        }
    }

    internal class BannerB {
        internal companion object {
            const val bannerBIdA = "c739207825eb4dc19463f5a2008a1fc5"
            const val bannerBIdNew = "e8eb0cbddd834d24b56f55bcc3788273"

            const val bannerBIdIf = "02e47f8cce6f48cfb19ab98f1c46d538"
            const val bannerBIdFor = "49186dd119ff44668fd9300988dd95db"
            const val bannerBIdTry = "G0A35EEE2_A9BE_5633_D816_B58C69630248"

            /**
             * Same value format as logBannerError, counted under bannerBIdNew instead.
             */
            fun logBannerBError(adTag: String, errorMsg: String) {
                AiolosAnalysisManager.getInstance()
                    .calculateEvent(bannerBIdNew, adTag + "_(" + errorMsg + ")")
            }
        }
    }

    //记录是否获取到了广告
    @Retention(AnnotationRetention.SOURCE)
    annotation class FillUseTimetype {
        /**
         * The annotation is kept only in source, so fillUseTimetype is a plain String at runtime.
         * The strategies pass these values: SUCCESS_VALUE and FAILED_VALUE for each returned
         * request, WATERFALL_STOP_VALUE for requests still pending at the total timeout, and
         * DISPLAY_REMOVE_STOP_VALUE for requests pending when finishAsTimedOut runs.
         */
        companion object {
            const val SUCCESS_VALUE = "成功"
            const val WATERFALL_STOP_VALUE = "waterfall中止"
            const val FAILED_VALUE = "失败"
            const val DISPLAY_REMOVE_STOP_VALUE = "展示移除中止"
        }
    }
}
