/*
 * Maps numeric-string codes from ad configs and responses to readable labels and plugin names.
 * getThirdAdTag joins the advertiser, position and format labels with the unit ID into a log tag.
 * getAdImpl uses getPluginNameByAdType to fetch a request plugin through PluginUtil and returns it
 * only if the plugin reports support for the config. Unknown codes map to "Other" for the
 * advertiser and to empty strings elsewhere.
 */
package com.jalnoren.utils

import android.text.TextUtils
import com.jalnoren.ad.BBADResponse
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.plugins.interfaces.IAdRequest

class ThirdAdUtil {

    companion object {

        /**
         * Codes "14" and "99" have plugin names in getPluginNameByAdType but fall to "Other" here.
         */
        fun getAdvertiserTypeTag(advertiserType: String?): String {
            return when (advertiserType) {
                "2" -> "Baidu"
                "15" -> "TT"
                "13" -> "GDT"
                "11" -> "OPPO"
                "24" -> "TopOn"
                "31" -> "MTG"
                "32" -> "KS"
                else -> "Other"
            }
        }

        fun getADFormat(adFormat: String?): String {
            // Two codes share the "Basis" label, so a tag alone cannot tell them apart.
            return when (adFormat) {
                "7", "1" -> {
                    "Basis"
                }

                "5" -> {
                    "Native"
                }

                "10" -> {
                    "NativeExpress"
                }

                else -> {
                    ""
                }
            }
        }

        fun getADPositionByTag(position: String?): String {
            return when (position) {
                "1" -> {
                    "Splash"
                }

                "21" -> {
                    "Interstitial"
                }

                "17" -> {
                    "Banner"
                }

                "27" -> {
                    "Videopatch"
                }

                "30" -> {
                    "BannerB1"
                }

                "31" -> {
                    "BannerB2"
                }

                "32" -> {
                    "BannerB3"
                }

                "2" -> {
                    "ExitApp"
                }

                else -> {
                    ""
                }
            }
        }

        /**
         * Example: advertiserType "15", adPosition "17", adFormat "5" and unitId "u1" give
         * "TT_Banner_Native_u1". An unknown position and format leave empty parts, as in
         * "Other___u1", and a null unitId is appended as null.
         */
        fun getThirdAdTag(bbADResponse: BBADResponse): String {
            return getAdvertiserTypeTag(bbADResponse.advertiserType) + "_" + getADPositionByTag(
                bbADResponse.adPosition
            ) + "_" + getADFormat(bbADResponse.adFormat)+"_"+ bbADResponse.unitId
        }

        /**
         * Same layout as the response overload, but it reads adUnitId from the config.
         */
        fun getThirdAdTag(adConfigItemBean: AdConfigItemBean): String {
            return getAdvertiserTypeTag(adConfigItemBean.advertiserType) + "_" + getADPositionByTag(
                adConfigItemBean.adPosition
            ) + "_" + getADFormat(adConfigItemBean.adFormat)+"_"+ adConfigItemBean.adUnitId
        }

        fun getAdImpl(adConfigItemBean: AdConfigItemBean?): IAdRequest? {
            if (adConfigItemBean == null) {
                return null
            }
            val pluginNameByAdType = getPluginNameByAdType(adConfigItemBean.advertiserType)
            if (TextUtils.isEmpty(pluginNameByAdType)) {
                BBLogUtil.ad("广告商对应插件名未找到： ${getThirdAdTag(adConfigItemBean)} ")
                return null
            }
            // A missing plugin and one that rejects the config both end in the same log line and a
            // null result. An exception from the cast is not caught here.
            val plugin = PluginUtil.getPlugin(pluginNameByAdType) as IAdRequest?
            if (plugin?.isAdSupport(adConfigItemBean) == true) {
                return plugin
            }
            BBLogUtil.ad("无对应广告实现： ${getThirdAdTag(adConfigItemBean)} ")
            return null
        }

        /**
         * Unknown or null codes give an empty string, which getAdImpl treats as no plugin.
         */
        fun getPluginNameByAdType(adtype: String?): String {
            return when (adtype) {
                "2" -> {
                    "BdAd"
                }

                "13" -> {
                    "Gdt"
                }

                "14" -> {
                    "VivoAd"
                }

                "15" -> {
                    "ToutiaoAd"
                }

                "31" -> {
                    "Mintegral"
                }

                "24" -> {
                    "TopOn"
                }

                "11" -> {
                    "OppoNativeBanner"
                }
                "32" ->{
                    "KuaiShouAd"
                }
                "99" -> {
                    "CustomBanner"
                }
                else -> {
                    ""
                }
            }
        }
    }
}
