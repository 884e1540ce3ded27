/*
 * Filters ad media records and sends analytics events for them. Click events go to
 * AiolosAnalytics.startTrack with a map from package name to a button-state label, and exposure
 * events go to UmengAnalytics. Sequence events record an operations-ranking or algorithm-ranking
 * label. Each sender is a chain of early returns, so an event goes out only when every check
 * passes. Bean overloads read their fields from an ADMediaBean, and the other overloads take the
 * same values as separate arguments; getActiveTypeString supplies the label.
 */
package com.jalnoren.utils

import android.text.TextUtils
import com.jalnoren.analytics.AiolosAnalytics
import com.jalnoren.bean.ADMediaBean
import com.jalnoren.umeng.UmengAnalytics

/**
 * 描述：Aiolos 方法封装
 */
class AiolosUtil {

    companion object {

        /**
         * description：发送自养广告点击安装事件
         *
         * @param eventId  事件标识
         * @param adMediaBean  内容实体类
         */
        fun sendADActiveClickEvent(eventId: String?, adMediaBean: ADMediaBean?) {
            if (TextUtils.isEmpty(eventId)) {
                return
            }
            if (!BusinessAdUtil.isAd(adMediaBean?.adType)) {
                return
            }
            // Only openType "1" passes; a null bean also yields null here and returns.
            if (adMediaBean?.openType != "1") {
                return
            }
            // A null isSelfProduct stops here, whereas the parameter overload of this method lets
            // null through.
            if (adMediaBean?.isSelfProduct != true) {
                return
            }
            if (TextUtils.isEmpty(adMediaBean?.appKey)) {
                return
            }
            // The checks above already rule out a null bean, so this block always runs when
            // reached.
            adMediaBean?.let { mediaBean ->
                val param: MutableMap<String, String> = HashMap()
                // The key is the app package and the value is the current button label, which may
                // be empty when offline.
                param[mediaBean.appKey] = getActiveTypeString(mediaBean.appKey)
                AiolosAnalytics.get().startTrack(eventId, param)
            }
        }

        /**
         * description：发送自养广告曝光事件
         *
         * @param eventId  事件标识
         * @param adMediaBean  内容实体类
         */
        fun sendADActiveExposureEvent(eventId: String?, adMediaBean: ADMediaBean?) {
            if (TextUtils.isEmpty(eventId)) {
                return
            }
            if (!BusinessAdUtil.isAd(adMediaBean?.adType)) {
                return
            }
            if (adMediaBean?.openType != "1") {
                return
            }
            // Only an explicit false stops here; null passes, unlike the bean click check.
            if (adMediaBean?.isSelfProduct == false) {
                return
            }
            // The event carries the ad ID and app key, and appKey is not checked for emptiness
            // first.
            adMediaBean?.let { mediaBean ->
                UmengAnalytics.get()
                    .sendEventWithMap(
                        eventId,
                        mediaBean.adID,
                        mediaBean.appKey,
                        true
                    )
            }
        }

        /**
         * description：运营推荐和算法推荐 定制时加序号，统计到Aiolos
         *
         * @param eventId  事件
         * @param adMediaBean  内容实体类
         */
        fun sendSelfSequenceEvent(eventId: String?, adMediaBean: ADMediaBean?) {
            // A null bean sends nothing; otherwise its fields go to the parameter overload.
            adMediaBean?.let { mediaBean ->
                sendSelfSequenceEvent(
                    eventId,
                    mediaBean.adType,
                    mediaBean.mediaType,
                    mediaBean.sequenceNumber,
                    mediaBean.appKey
                )
            }
        }

        /**
         * description：运营推荐和算法推荐 定制时加序号，统计到Aiolos
         *
         * @param eventId  事件
         * @param adType  广告类型
         * @param mediaType  素材类型
         * @param sequenceNumber  排序编号
         * @param appKey  包名
         */
        fun sendSelfSequenceEvent(
            eventId: String?,
            adType: String?,
            mediaType: String?,
            sequenceNumber: Int?,
            appKey: String?
        ) {
            if (!BusinessAdUtil.isSelfAd(adType)) {
                return
            }
            var sequence = ""
            // The checks run in order, so if both matched, the algorithm label would win. With
            // neither, sequence stays empty and nothing is recorded. Example: an all-age mediaType
            // with sequenceNumber 3 gives "运营推荐_3", and a null number is appended as the text
            // null.
            if (BusinessAdUtil.isAllAgeSelfAd(mediaType)) {
                sequence = "运营推荐_" + sequenceNumber
            }
            if (BusinessAdUtil.isOneAgeSelfAd(mediaType)) {
                sequence = "算法推荐_" + sequenceNumber
            }
            if (TextUtils.isEmpty(sequence)) {
                return
            }
            AiolosAnalytics.get().recordEvent(eventId, sequence, appKey)
        }

        /**
         * description：发送自养广告曝光事件
         *
         * @param eventId  事件标识
         * @param adType  广告类型
         * @param openType  跳转类型
         * @param isSelfProduct  是否自养
         * @param adID  广告ID
         * @param targetPackageName 目标包名
         */
        fun sendADActiveExposureEvent(
            eventId: String?,
            adType: String?,
            openType: String?,
            isSelfProduct: Boolean?,
            adID: String?,
            targetPackageName: String?
        ) {
            if (TextUtils.isEmpty(eventId)) {
                return
            }
            if (!BusinessAdUtil.isAd(adType)) {
                return
            }
            if (openType != "1") {
                return
            }
            // Null isSelfProduct passes; only false stops the event.
            if (isSelfProduct == false) {
                return
            }
            UmengAnalytics.get().sendEventWithMap(eventId, adID, targetPackageName, true)
        }

        /**
         * description：发送自养广告点击安装事件
         *
         * @param eventId  事件标识
         * @param adType  广告类型
         * @param openType  跳转类型
         * @param isSelfProduct  是否自养
         * @param targetPackageName 目标包名
         */
        fun sendADActiveClickEvent(
            eventId: String?,
            adType: String?,
            openType: String?,
            isSelfProduct: Boolean?,
            targetPackageName: String?
        ) {
            if (TextUtils.isEmpty(eventId)) {
                return
            }
            if (!BusinessAdUtil.isAd(adType)) {
                return
            }
            if (openType != "1") {
                return
            }
            if (isSelfProduct == false) {
                return
            }
            if (TextUtils.isEmpty(targetPackageName)) {
                return
            }
            // The map holds exactly one entry, keyed by the non-empty package name.
            val param: MutableMap<String, String> = HashMap()
            targetPackageName?.let {
                param[it] = getActiveTypeString(it)
            }
            AiolosAnalytics.get().startTrack(eventId, param)
        }


        /**
         * description：获取自养包名下广告展示状态
         *
         * @param targetPackageName  目标包名
         */
        fun getActiveTypeString(targetPackageName: String?): String {
            // A null or empty package name gives an empty label.
            if (TextUtils.isEmpty(targetPackageName)) {
                return ""
            }

            // 参数依次是打开、安装、跳转渠道、下载
            var btnName = ""
            // Priority order: installed gives 打开, else downloaded gives 安装, else an available
            // download market gives 跳转渠道, else 下载.
            btnName = if (ApkUtil.isInstalled(targetPackageName)) {
                "打开"
            } else if (ApkUtil.isDownloaded(targetPackageName)) {
                "安装"
            } else if (BusinessMarketUtil.checkDownloadMarket()) {
                "跳转渠道"
            } else {
                "下载"
            }
            // Labels that need the network are dropped when offline. For example, a package that
            // is neither installed nor downloaded gives "" with no network, while an installed one
            // still gives 打开.
            if ((TextUtils.equals("跳转渠道", btnName) || TextUtils.equals(
                    "下载",
                    btnName
                )) && !NetUtil.isNetActive()
            ) {
                return ""
            }
            return btnName
        }

    }

}
