/*
 * Holds the startup-screen ad and turns it into image, video and audio paths, a click flow and
 * analytics records. loadAdData fetches the ad JSON from one of two sources, keeps the first entry
 * in currentAd and clears parentVerified. The path getters, type checks and click handlers all
 * read that shared field, so loadAdData has to run before them. A click goes through
 * onStartupClick, which throttles taps and then either follows the ad's openType or reports the
 * click and opens the app. Opening passes an optional parent check, stores an OpenAppBean built
 * from currentAd, and ends in openAppOrMarket, which hands that stored bean to MarketUtil.
 */
package com.jalnoren.plugin.startupview.managers

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import com.jalnoren.analytics.AiolosAnalytics
import com.jalnoren.app.App
import com.jalnoren.bean.ADMediaBean
import com.jalnoren.bean.AnalysisBean
import com.jalnoren.bean.MaterialBean
import com.jalnoren.bean.OpenAppBean
import com.jalnoren.channel.ChannelUtil
import com.jalnoren.listeners.VerifyListener
import com.jalnoren.managers.AppAdManager
import com.jalnoren.plugin.startupview.R
import com.jalnoren.plugin.startupview.common.StartupViewUmHelper
import com.jalnoren.plugins.pao.BBAdSystemPao
import com.jalnoren.plugins.pao.GoogleAdPao
import com.jalnoren.plugins.pao.VerifyPao
import com.jalnoren.umeng.UmengAnalytics
import com.jalnoren.utils.ApkUtil
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.BitmapUtil
import com.jalnoren.utils.BusinessAdUtil
import com.jalnoren.utils.BusinessMarketUtil
import com.jalnoren.utils.CollectionUtil
import com.jalnoren.utils.MarketUtil
import com.jalnoren.utils.NetUtil
import com.jalnoren.utils.TimeUtil
import com.jalnoren.utils.ToastUtil
import com.jalnoren.utils.UIUtil
import com.google.gson.Gson
import jonathanfinerty.once.Once
import java.util.concurrent.TimeUnit

/**
 * 描述：数据处理
 */
object DataHandler {

    private const val TAG = "PluginStartupView"

    /** 每秒只能点击一次的标识 */
    private const val ONCE_CLICK_KEY = "ONCE_PLUGIN_STARTUPRE_CLICK"

    /** 渠道服 F3 判断字段 */
    private const val METADATA_KEY_F3 = "F3"

    /** 家长验证是否通过 */
    internal var parentVerified = false

    /**
     * 小包开屏对象
     */
    var currentAd: ADMediaBean? = null
        /**
         * Only loadAdData assigns this field. It stays null until a fetch returns a non-empty
         * list, and while it is null the path getters return "".
         */
        private set

    /**
     * 点击应用广告后交给市场弹窗的对象
     */
    private var openAppBean: OpenAppBean? = null

    /**
     * 是否展示标识
     */
    fun isShowMarked(): Boolean {
        // This is an exact string match, so a showMark of "1" counts and null, "true" or " 1" do
        // not.
        return TextUtils.equals("1", currentAd?.showMark)
    }

    /**
     * 是否是自有广告
     */
    fun isSelfAd(): Boolean {
        return BusinessAdUtil.isSelfAd(currentAd?.adType)
    }

    /**
     * 是否是第三方广告
     */
    fun isThirdAd(): Boolean {
        return BusinessAdUtil.isThirdAd(currentAd?.adType)
    }

    /**
     * 是否是应用广告
     */
    fun isAd(): Boolean {
        return BusinessAdUtil.isAd(currentAd?.adType)
    }

    /**
     * 是否在当前网络状态下可展示广告
     */
    fun canLoadOnCurrentNetwork(): Boolean {
        // Types "ad" and "thirdad" may show on any connection, mobile data included. Every other
        // type, and a null ad, needs an active WiFi link.
        return "ad" == currentAd?.adType
                || "thirdad" == currentAd?.adType
                || NetUtil.isWiFiActive()
    }

    /**
     * 是否是渠道服 F3 档
     */
    fun isF3Enabled(): Boolean {
        // Reads a boolean from the app's meta-data bundle; a missing key gives false.
        val ifF3 = App.get().METADATA.getBoolean(METADATA_KEY_F3, false)
        return ifF3
    }

    /**
     * 用于判断是否为首发包
     */
    fun isFirstPublishOverseas(): Boolean {
        // Both must hold: the build is a first-publish build and is not a domestic-channel
        // international build.
        return ApkUtil.isFirstPublish() && !ApkUtil.isDomesticChannelInternationalApp()
    }

    /**
     * 当前是否是华为渠道服 4.0
     * 或者是海外的国内渠道包
     * 或者是海外渠道包
     */
    fun isChannelRestricted(): Boolean {
        // 华为渠道服 4.0
        return ChannelUtil.isHuawei4SDK()
                // 海外的国内渠道包
                || ApkUtil.isDomesticChannelInternationalApp()
                // 海外渠道包
                || ApkUtil.isInternationalApp()
    }

    /**
     * 是否有当前的开屏广告
     */
    fun hasCurrentAd(): Boolean {
        return currentAd != null
    }

    /**
     * 拼接版权标识
     */
    fun getCopyrightText(): String {
        // 获取当前年份，如果小于2018年则加一年
        val year = TimeUtil.getNowYear().let { if (it < 2018) it + 1 else it }
        // 1、获取要拼接的文字
        val string = UIUtil.getString(R.string.copyright)
        // 2、拼接
        return String.format(string, year)
    }

    /**
     * 获取 Logo 图片资源
     */
    fun loadLogoBitmap(context: Context, logoPosition: String?): Bitmap? {
        // Only the exact, case-sensitive value "CENTER" picks f2_logo_center.png. Null, "center"
        // or any other value loads f2_logo_left.png from assets.
        return BitmapUtil.getBitmapFromAssets(
            context,
            "res/img/f2_logo_${if (logoPosition == "CENTER") "center" else "left"}.png"
        )
    }

    /**
     * 小包：开屏点击事件
     */
    fun onStartupClick() {
        // 1、过滤快速双击
        if (Once.beenDone(TimeUnit.SECONDS, 1, ONCE_CLICK_KEY)) {
            // Once.beenDone is true when the key was marked within the last second, so a second
            // tap 400 ms after the first is dropped here.
            return
        }
        // The key is marked before the null check, so a tap with no loaded ad still starts the
        // one-second window.
        Once.markDone(ONCE_CLICK_KEY)
        BBLogUtil.e(TAG, "click")
        // 2、空判断
        if (currentAd == null) return
        // 3、应用
        if (isAd()) {
            // Ad types follow openType, and third-party ads do nothing here. Every other type
            // reports the click and opens through reportClick.
            handleOpenTypeAction()
        } else if (!isThirdAd()) {
            reportClick()
        }
    }

    /**
     * 根据 openType 处理按钮行为
     */
    private fun handleOpenTypeAction() {
        // The open event is reported even when openType turns out to be a no-action type and
        // nothing else happens.
        StartupViewUmHelper.reportOpenEvent(true)
        // 跳转
        currentAd?.apply {
            if (!BusinessAdUtil.isNoAction(openType)) {
                // Download types go through the install-or-market flow with its own network rule.
                // Any other action goes through handleDoOtherAction.
                if (BusinessAdUtil.isDownloadAction(openType)) handleOpenLinkByInfo(this)
                else handleDoOtherAction(this)
            }
        }
    }

    /**
     * 获取图片地址
     */
    fun getImagePath(): String {
        return currentAd?.run {
            when {
                // 是通用图
                BusinessAdUtil.isDefaultAd(adType) -> "file:///android_asset/${localImagePath}"
                // 是广告
                BusinessAdUtil.isAd(adType) -> getFirstMaterial()?.let {
                    "${folderPath}/${it.adImageByScreenOrientation}"
                }
                else -> "${localImagePath}"
            }
        } ?: ""
    }

    /**
     * 返回第一个素材
     */
    fun getFirstMaterial(): MaterialBean? {
        return currentAd?.let {
            // An empty or null material list gives null, so callers get "" instead of an index
            // error.
            it.mvMaterialList?.takeIf { list ->
                CollectionUtil.isNoEmpty(list)
            }?.let { list ->
                list[0]
            }
        }
    }

    /**
     * 获取视频地址
     */
    fun getVideoPath(): String {
        // The video, audio and first-frame paths all follow this pattern: folderPath joined to a
        // field of the first material, or "" when there is none.
        return getFirstMaterial()?.let {
            "${currentAd?.folderPath}/${it.video}"
        } ?: ""
    }

    /**
     * 获取音乐地址
     */
    fun getAudioPath(): String {
        return getFirstMaterial()?.let {
            "${currentAd?.folderPath}/${it.audio}"
        } ?: ""
    }

    /**
     * 获取视频第一帧地址
     */
    fun getVideoFirstFramePath(): String {
        return getFirstMaterial()?.let {
            "${currentAd?.folderPath}/${it.videoFirstFrame}"
        } ?: ""
    }

    /**
     * 加载广告
     */
    fun loadAdData() {
        // Both fields are reset first. A failed or empty fetch therefore leaves no ad, and an
        // earlier parent check does not carry over to the new ad.
        parentVerified = false
        currentAd = null
        // 1、获取广告数据
        val data = if (ApkUtil.isInternationalApp()) {
            // International builds ask GoogleAdPao and all other builds ask BBAdSystemPao, both
            // with the same "1" argument.
            GoogleAdPao.getADData("1")
        } else {
            BBAdSystemPao.getADData("1")
        }
        BBLogUtil.i(TAG, "getdata: $data")
        // 2、广告赋值
        if (!TextUtils.isEmpty(data)) {
            var jsonData = data
            // 确保字符串前有"[",如果没有,则添加
            if (data.startsWith("{")) {
                // A single object such as {"adID":"7"} becomes [{"adID":"7"}], so the list parse
                // below handles both a lone ad and an array.
                jsonData = "[$data]"
            }
            val gson = Gson()
            // 解析jsonData : Json 字符串转成列表
            val list: List<ADMediaBean>? = gson.fromJson(
                jsonData,
                DataHandlerInitDataListClosure().type
            )
            // 获取开屏列表第一个广告
            if (!list.isNullOrEmpty()) {
                // Only the first entry is used; later entries are dropped.
                currentAd = list[0]
            }
        }
    }

    fun recordShowTime() {
        currentAd?.apply {
            // The key joins mediaType, "1" and ident with underscores, so mediaType "3" and ident
            // "12" give "3_1_12".
            val pkName = (mediaType + "_" + 1 + "_" + ident)
            BBAdSystemPao.writeShowTime(pkName, updateTime, showNum, mediaType)
        }
    }

    /**
     * 家长验证后的方法
     */
    internal fun doParentVerifiedAction() {
        // Does nothing without a loaded ad. The two webIs* flags become true only when they equal
        // "1".
        if (currentAd != null) {
            AppAdManager.get().doActionWithParentVerified(
                "1",
                currentAd!!.openType,
                currentAd!!.appLink,
                currentAd!!.adID,
                currentAd!!.isSystemBrowser,
                "",
                "1" == currentAd!!.webIsLandscape,
                "1" == currentAd!!.webIsShareEntrance
            )
        }
    }

    /**
     * 处理点击应用广告
     */
    private fun handleOpenLinkByInfo(bean: ADMediaBean) {
        // 1、没网且未安装、未下载时不跳转
        if (!NetUtil.isNetActive() && !ApkUtil.isInstalled(bean.appKey) && !ApkUtil.isDownloaded(
                bean.appKey
            )
        ) {
            // This blocks only when the device is offline and the app is neither installed nor
            // downloaded. An installed or downloaded app still opens offline.
            ToastUtil.showToastShort(UIUtil.getString(R.string.bb_network_error))
            return
        }
        // 2、构建打开应用的对象
        openAppBean = this.buildOpenAppBean()
        // 3、确认打开
        if (BusinessAdUtil.isHaveToParentVerify(bean.isParentVerify)) {
            // openAppBean is stored before this branch because openAppOrMarket, whether reached
            // directly or after the check, passes that stored bean rather than its argument to
            // MarketUtil.
            VerifyPao.showVerify(
                1,
                8001,
                "1",
                DataHandlerHandleOpenLinkByInfoClosure(bean)
            )
        } else {
            openAppOrMarket(bean)
        }
    }

    /**
     * 处理其他打开方式，需要时先进行家长验证
     */
    private fun handleDoOtherAction(bean: ADMediaBean) {
        // Every non-download action needs a network here, unlike handleOpenLinkByInfo.
        if (!NetUtil.isNetActive()) {
            ToastUtil.showToastShort(UIUtil.getString(R.string.bb_network_error))
            return
        }
        // After a check passes, parentVerified skips further checks for this ad until loadAdData
        // clears it.
        if (BusinessAdUtil.isHaveToParentVerify(bean.isParentVerify) && !parentVerified) {
            VerifyPao.showVerify(
                1,
                8101,
                "1",
                object : VerifyListener {
                    override fun verifySuccessful() {
                        // The flag is set before the action, so a later click on the same ad goes
                        // straight to doParentVerifiedAction.
                        parentVerified = true
                        doParentVerifiedAction()
                    }

                    // A failed or locked check leaves the flag false and takes no action.
                    override fun verifyFailure(isLock: Boolean) {}
                })
        } else {
            doParentVerifiedAction()
        }
    }

    /**
     * 构建打开应用 Bean
     */
    private fun buildOpenAppBean(): OpenAppBean {
        val openAppBean = OpenAppBean()
        // With no current ad, the bean is returned with only its default fields.
        currentAd?.let { ad ->
            openAppBean.apply {
                this.appKey = ad.appKey
                this.appName = ad.appName
                this.type = "1"
                this.adType = ad.adType
                this.url = ad.appLink
                this.adId = ad.adID
                this.adOpenMarketAnalysisKey = "b3b04d4765464b348d552580483853b4"
                this.isDirectDownload = ad.isDirectDownload
                // Ad types get the ad event list. Other types get the push list when mediaType is
                // "5" and the download list otherwise.
                this.analysisBeanList = if (BusinessAdUtil.isAd(ad.adType)) {
                    // 广告
                    createAdEventBeans()
                } else {
                    if (currentAd?.mediaType == "5") {
                        // 自定义推荐
                        createPushEventBeans()
                    } else {
                        // 下载
                        createDownloadEventBeans()
                    }
                }
            }
        }
        return openAppBean
    }

    /**
     * 创建用于广告的 AnalysisBeanList
     */
    private fun createAdEventBeans(): MutableList<AnalysisBean> {
        val adAnalysisBeans = ArrayList<AnalysisBean>()
        // Builds eight beans. The template and three clones give statuses "1" to "4" with apiTag
        // "1", each with its own str1. A template clone and clones of indices 1 to 3 then repeat
        // statuses "1" to "4" with apiTag "3", so those first three clones must be added before
        // this.
        val template = AnalysisBean().apply {
            this.status = "1"
            this.apiTag = "1"
            this.str1 = "D5DF1AE929D342BF75BA5DE593AE1624"
            this.str2 = currentAd!!.adID
        }
        adAnalysisBeans.add(template)
        // A CloneNotSupportedException stops the sequence, and the list keeps whatever was added
        // before it.
        try {
            template.clone().apply {
                this.status = "2"
                this.str1 = "CEBB467BBF3665B9C0884C96883893B8"
                adAnalysisBeans.add(this)
            }
            template.clone().apply {
                this.status = "3"
                this.str1 = "22862B4BB7CB9A61EA7E4CAFA57E849A"
                adAnalysisBeans.add(this)
            }
            template.clone().apply {
                this.status = "4"
                this.str1 = "1AB17F2743BC86FA7DD09E56A7D1590B"
                adAnalysisBeans.add(this)
            }
            template.clone().apply {
                this.apiTag = "3"
                adAnalysisBeans.add(this)
            }
            adAnalysisBeans.add(adAnalysisBeans[1].clone().apply {
                this.apiTag = "3"
            })
            adAnalysisBeans.add(adAnalysisBeans[2].clone().apply {
                this.apiTag = "3"
            })
            adAnalysisBeans.add(adAnalysisBeans[3].clone().apply {
                this.apiTag = "3"
            })
        } catch (e: CloneNotSupportedException) {
            e.printStackTrace()
        }
        return adAnalysisBeans
    }

    /**
     * 创建用于推送的 AnalysisBeanList
     */
    private fun createPushEventBeans(): MutableList<AnalysisBean> {
        // Builds four beans with statuses "1" to "4", each with apiTag "1", its own str1 and the
        // ad's pushId in str2.
        val pushAnalysisBeans = ArrayList<AnalysisBean>()
        val template = AnalysisBean().apply {
            this.status = "1"
            this.apiTag = "1"
            this.str1 = "afae1258b339441da3a39709ac91716f"
            this.str2 = currentAd!!.pushId
        }
        pushAnalysisBeans.add(template)
        try {
            template.clone().apply {
                this.status = "2"
                this.str1 = "25f04e6056254b8fab75408ba436c005"
                this.str2 = currentAd!!.pushId
                pushAnalysisBeans.add(this)
            }
            template.clone().apply {
                this.status = "3"
                this.str1 = "f8106d0a96ed46748b6086ecd14fa0d0"
                this.str2 = currentAd!!.pushId
                pushAnalysisBeans.add(this)
            }
            template.clone().apply {
                this.status = "4"
                this.str1 = "9ad8fec477a7401993a3368314233608"
                this.str2 = currentAd!!.pushId
                pushAnalysisBeans.add(this)
            }
        } catch (e: CloneNotSupportedException) {
            e.printStackTrace()
        }
        return pushAnalysisBeans
    }

    /**
     * 创建用于下载的 AnalysisBeanList
     */
    private fun createDownloadEventBeans(): MutableList<AnalysisBean> {
        val downloadAnalysisBeans = ArrayList<AnalysisBean>()
        val template = AnalysisBean()
        template.apply {
            this.status = "1"
            this.apiTag = "2"
            this.str1 = "d716026a67684c4895e7ff0db8917512"
            // str2 holds a label: the default-image label for default ads, the all-ages label when
            // isAllAgeSelfAd matches mediaType, and otherwise the text getStrFromMediaAge gives
            // for mediaAge.
            this.str2 = when {
                BusinessAdUtil.isDefaultAd(currentAd!!.adType) -> "默认图"
                BusinessAdUtil.isAllAgeSelfAd(currentAd!!.mediaType) -> "通龄"
                else -> BusinessAdUtil.getStrFromMediaAge(currentAd!!.mediaAge)
            }
            // Default ads are identified by appKey, all others by adID.
            this.str3 = when {
                BusinessAdUtil.isDefaultAd(currentAd!!.adType) -> currentAd!!.appKey
                else -> currentAd!!.adID
            }
        }
        // The three clones keep the template's apiTag "2", str2 and str3 and differ only in status
        // and str1.
        downloadAnalysisBeans.add(template)
        try {
            template.clone().apply {
                this.status = "2"
                this.str1 = "418e3b49b3ba493dae094fa0d55e434c"
                downloadAnalysisBeans.add(this)
            }
            template.clone().apply {
                this.status = "3"
                this.str1 = "0a61410f0f0e482192367048c552944d"
                downloadAnalysisBeans.add(this)
            }
            template.clone().apply {
                this.status = "4"
                this.str1 = "b166bb0133864069b0e59fced80d472b"
                downloadAnalysisBeans.add(this)
            }
        } catch (e: CloneNotSupportedException) {
            e.printStackTrace()
        }
        return downloadAnalysisBeans
    }

    /**
     * 上报点击并跳转
     */
    private fun reportClick() {
        // The exposure report, the pushId event for mediaType "5" and the appKey event all run
        // before handleOpenLinkByInfo opens anything.
        StartupViewUmHelper.reportAdExposure(true)
        val tempAd = currentAd
        if (tempAd?.mediaType == "5") {
            UmengAnalytics.get().sendEvent(
                "9aa286b3c8174e299db3c6a739effe7b",
                currentAd!!.pushId
            )
        }
        AiolosAnalytics.get().recordEvent(
            "EADB1E00-F54F-0A83-4C6E-4C1A400515AF",
            currentAd!!.appKey
        )
        // 1.各种上报
        if (!BusinessAdUtil.isDefaultAd(currentAd?.adType)) {
            // Default ads skip the oid click report.
            AppAdManager.get().sendAiolos4OidDataWithClick(
                "1",
                currentAd?.let { it.oid }
            )
        }
        // 2.跳转
        currentAd?.let { handleOpenLinkByInfo(it) }
    }

    /**
     * 跳转去商店或安装或打开应用
     */
    fun openAppOrMarket(adMediaBean: ADMediaBean) {
        // Ad types skip the label and tracking and go straight to MarketUtil with the stored
        // openAppBean.
        if (!BusinessAdUtil.isAd(adMediaBean.adType)) {
            // 后台配置的打开的应用的包名
            val openPackageName = adMediaBean.appKey
            // 标签
            val tag: String
            // The label follows a fixed order: installed gives the open label, else downloaded
            // gives install, else an available market gives the market label, else download.
            if (ApkUtil.isInstalled(openPackageName)) {
                tag = "打开"
            } else if (ApkUtil.isDownloaded(openPackageName)) {
                tag = "安装"
            } else {
                if (BusinessMarketUtil.checkDownloadMarket()) {
                    tag = "跳转渠道"
                } else {
                    tag = "下载"
                }
            }
            // Only the market and download labels need a network. Offline, they return without
            // opening anything, while open and install go ahead.
            if ("跳转渠道" == tag || "下载" == tag) {
                //跳转市场或者下载，如果没有网络就不跳转
                if (!NetUtil.isNetActive()) {
                    return
                }
            }

            //tcs
            val hashMap: java.util.HashMap<String, String> = java.util.HashMap()
            // The map key is the package name and its value is the label. mediaType "5" adds a tcs
            // entry carrying the pushId.
            hashMap[openPackageName] = tag
            if (adMediaBean.mediaType == "5") {
                hashMap["tcs"] = "自定义推荐_${adMediaBean.pushId}"
            }
            AiolosAnalytics.get().startTrack("ZMT001", hashMap)
            AiolosAnalytics.get().recordEvent("4FC79383-302E-96AD-CAF6-848FEADB6468", tag)
        }
        // 开始跳转
        MarketUtil.openRecommendApp(openAppBean)
    }

    /**
     * 上传启动耗时
     */
    fun sendAppLoadingTimes(type: Int, appLoadCost: Int) {
        // Nothing is sent without a loaded ad.
        if (currentAd != null) {
            DataHandlerSendAiolosAppLoadingTimesInlinedLetLambda1(appLoadCost, type).apply {
                // The lambda is built for every type but runs only for type 2, so type 1 sends
                // nothing whatever appLoadCost is.
                if (type == 2) {
                    this.invoke()
                }
            }
        }
    }

}
