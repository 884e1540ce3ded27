/*
 * Loads interstitial ads and keeps the list in a queue. loadAd starts a request on an IO
 * scheduler. The reply's media and recommend entries are merged with the list saved through
 * SpUtil, and processQueue then walks that list from currentIndex. For each entry that passes the
 * limit, install and show-app checks, downloadIcon fetches an optional icon and then loadAdImage
 * fetches the ad image; the callback gets loadSuccess, or the queue skips forward when a download
 * fails. callback, adList, currentIndex and requesting are shared mutable state, read by show,
 * getCurrentBean and the activities that show starts.
 */
package com.jalnoren.plugin.babybusinterstitial.manager

import android.text.TextUtils
import com.jalnoren.app.App
import com.jalnoren.app.C
import com.jalnoren.bean.BaseDownloadInfo
import com.jalnoren.bean.BaseRespBean
import com.jalnoren.bean.OpenAppBean
import com.jalnoren.interfaces.IInterstitialCallback
import com.jalnoren.listeners.DownloadListener
import com.jalnoren.plugin.babybusinterstitial.activity.JalnorenInterstitialActivity
import com.jalnoren.plugin.babybusinterstitial.activity.JalnorenThirdInterstitialActivity
import com.jalnoren.plugin.babybusinterstitial.bean.InterstitialDataBean
import com.jalnoren.plugin.babybusinterstitial.bean.InterstitialDetailBean
import com.jalnoren.plugin.babybusinterstitial.dl.BBInterstitialApiManager
import com.jalnoren.plugins.pao.DownloadManagerPao
import com.jalnoren.plugins.pao.GoogleAdPao
import com.jalnoren.utils.ApkUtil
import com.jalnoren.utils.BBFileUtil
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.MarketUtil
import com.jalnoren.utils.SpUtil
import com.jalnoren.utils.StringUtil
import com.jalnoren.utils.UrlUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver
import io.reactivex.schedulers.Schedulers
import retrofit2.Response
import java.io.File

object JalnorenInterstitialManager {
    const val LOG_TAG = "JalnorenInterstitial"

    /**
     * Holds the JSON of adList. An empty string here means nothing is saved, and mergeSavedData
     * then treats the reply as a first run.
     */
    private const val SP_KEY_AD_DATA = "PLUGIN_JALNOREN_INTERSTITIAL_JSON_AD_DATA"

    /**
     * Sent with requestAd and passed to every GoogleAdPao call, so seq ids, images and paths are
     * all looked up under this same type.
     */
    private const val AD_TYPE = "3"

    /**
     * clearCache deletes this whole tree, and so does a merge with no saved data. mergeSavedData
     * deletes only "$cachePath<appKey>/" for entries that are dropped.
     */
    private val cachePath = "${C.Path.SELF_PATH}/JalnorenInterstitial/"

    /**
     * Set only when loadAd really starts a request. Later loadAd calls made while requesting keep
     * reporting to this stored callback, not to their argument.
     */
    private var callback: IInterstitialCallback? = null
    /**
     * Stays null until a successful reply reaches mergeSavedData; processQueue does nothing while
     * it is null.
     */
    private var adList: ArrayList<InterstitialDetailBean>? = null
    /**
     * Can run past the end of adList after moveToNext or skipToNext. getCurrentBean then returns
     * null, and processQueue wraps around.
     */
    private var currentIndex = 0
    /**
     * Set by loadAd and cleared only on the failure paths. While it is true, loadAd works on the
     * local list instead of requesting again.
     */
    private var requesting: Boolean = false

    /**
     * 请求数据
     */
    private fun requestData() {
        val url4Json = UrlUtil.getUrl4Json()
        BBInterstitialApiManager
            .getService()
            .requestAd(url4Json, AD_TYPE)
            .subscribeOn(Schedulers.io())
            .subscribe(object :
                BBResponseObserver<String>() {
                // On a network error the flag is cleared, so the next loadAd can request again.
                override fun onFail(t: Response<String>?, e: Throwable) {
                    super.onFail(t, e)
                    BBLogUtil.e(LOG_TAG, e.message)
                    callback?.loadFailure(LOG_TAG, e.message)
                    requesting = false
                }

                override fun onNext(response: Response<String>) {
                    super.onNext(response)
                    // An empty body is a failure, but saved data and cached files are left alone,
                    // unlike the unsuccessful-reply path below.
                    if (TextUtils
                            .isEmpty(
                                response.body()
                            )
                    ) {
                        requesting = false
                        callback?.loadFailure(LOG_TAG, "no data")
                        return
                    }
                    val body = response.body()
                    val type = object : TypeToken<
                            BaseRespBean<InterstitialDataBean>>() {

                    }.type

                    val bean = Gson().fromJson<
                            BaseRespBean<InterstitialDataBean>>(
                        body,
                        type
                    )
                    // The raw data goes to GoogleAdPao first. Media entries come before recommend
                    // entries, so the queue tries media ads first.
                    if (bean.isSuccess && bean.data != null) {
                        GoogleAdPao.onHandleGoogleData(Gson().toJson(bean.data))
                        val newList = ArrayList<InterstitialDetailBean>()
                        bean.data.media?.let {
                            newList.addAll(it)
                        }
                        bean.data.recommend?.let {
                            newList.addAll(it)
                        }
                        mergeSavedData(newList)
                    } else {
                        // An unsuccessful reply, or one without data, wipes the cached files and
                        // the saved JSON, so the next merge starts fresh.
                        clearCache()
                        requesting = false
                        callback?.loadFailure(LOG_TAG, "no data")
                    }
                }
            })
    }

    /**
     * 显示
     */
    fun show() {
        // An entry with an appKey goes to JalnorenInterstitialActivity when that app is not
        // installed or isPush is "1". Otherwise an openUrl sends it to the third-party activity.
        // Example: appKey set, app installed, isPush "0", openUrl present → third-party activity.
        // If neither branch matches, nothing starts and no show callback is sent.
        getCurrentBean()?.let { currentBean ->
            if (!TextUtils.isEmpty(currentBean.appKey) && (!ApkUtil.isInstalled(
                    currentBean.appKey
                ) || TextUtils.equals(currentBean.isPush, "1"))
            ) {
                callback?.sendShowCb(LOG_TAG, "")
                JalnorenInterstitialActivity.start()
            } else if (!TextUtils.isEmpty(currentBean.openUrl)) {
                callback?.sendShowCb(LOG_TAG, "")
                JalnorenThirdInterstitialActivity.start()
            }
        }

    }

    /**
     * 当前广告是否已加载
     */
    fun isCurrentRead(): Boolean {
        // Returns false when the list is null or empty, or when the index is past the end.
        getCurrentBean()?.let {
            return it.isRead
        }
        return false
    }

    /**
     * 移动到下一条数据
     */
    fun moveToNext() {
        // Only moves the index and does not load anything. The next loadAd made while requesting
        // finds the new entry unread or null and runs processQueue.
        currentIndex++
    }

    /**
     * 处理下一条数据
     */
    private fun processQueue() {
        // When adList is null, nothing is reported to the callback.
        adList?.let { list ->
            if (list.isEmpty()) {
                callback?.loadFailure(LOG_TAG, "empty list")
                return
            }

            if (currentIndex < list.size) {
                // An entry is skipped when it is at its limit, counts as installed, or is not in
                // the show-app list. Each skip recurses through skipToNext, so a run of skipped
                // entries nests one call per entry.
                val detailBean = list[currentIndex]
                //达到上限、已安装或不在展示应用内时跳到下一条
                if (detailBean.isUpperLimit() || isAlreadyInstalled(detailBean) || !detailBean.containsShowApp()) {
                    skipToNext()
                } else {
                    downloadIcon(detailBean)
                }
            } else {
                //如果循环到底了都没有找到一个满足条件的广告，则回到第一条有效广告。
                //回到时重置已展示的数据。
                var position = -1
                // The end of the list was reached. The first entry marked read becomes current,
                // and reset is called on every read entry, not only the chosen one. Example: 4
                // entries with 1 and 3 read → both are reset, currentIndex = 1, and loadSuccess
                // gets list[1].openUrl.
                for (index in list.indices) {
                    val bean = list[index]
                    if (!bean.isRead) {
                        continue
                    }

                    if (position == -1) {
                        position = index
                    }

                    //已经读完的广告位也需要重置所有的读取数据
                    bean.reset()
                }

                // No entry was read, so the index goes back to 0 and the load is reported as
                // failed.
                if (position == -1) {
                    currentIndex = 0
                    BBLogUtil.ad("$LOG_TAG 所有图片下载失败")
                    callback?.loadFailure(LOG_TAG, "所有图片下载失败")
                } else {
                    currentIndex = position
                    callback?.loadSuccess(LOG_TAG, list[position].openUrl)
                }
            }
        }
    }

    /**
     * 跳过当前广告，至下一条
     */
    private fun skipToNext() {
        // Download failures also come through here, so a failed entry simply advances the queue.
        currentIndex++
        processQueue()
    }

    /**
     * 获取缓存路径
     */
    fun getCachePath() = cachePath

    /**
     * 获取当前展示的bean
     */
    fun getCurrentBean(): InterstitialDetailBean? {
        if (adList.isNullOrEmpty() || currentIndex >= adList!!.size) {
            return null
        }

        return adList!![currentIndex]
    }

    /**
     * Built from appKey, localImagePath and AD_TYPE; onAdClicked sends its extra event only when
     * this is non-empty.
     */
    fun getSeqId(bean: InterstitialDetailBean): String {
        return GoogleAdPao.getSeqId(bean.appKey, bean.localImagePath, AD_TYPE)
    }

    /**
     * Updates the seq id and starts GoogleAdPao's preload, then makes sure the image is on disk.
     * isRead is false while the download runs and becomes true only on completion. A failure
     * leaves it false; there is no skip, no save and no callback.
     */
    fun preload(data: InterstitialDetailBean) {
        //更新seqId
        GoogleAdPao.updateSeq(data.appKey, AD_TYPE)
        //初始化google sdk，并自动加载
        GoogleAdPao.preLoad(AD_TYPE, data.appKey)

        val path = resolveSeqPath(data)
        val loadFilePath = GoogleAdPao.getImage(data.appKey, AD_TYPE)
        val targetFile =
            "$path${File.separator}${StringUtil.getFileName(loadFilePath)}"
        val downloadUrl = "${UrlUtil.getUrl4ResourceUrl()}$loadFilePath"
        // The file already exists, so the entry is marked read without updating localImagePath.
        if (!BBFileUtil.checkFile(targetFile)) {
            data.isRead = false
            DownloadManagerPao.startSimpleDownload(
                downloadUrl, targetFile, false,
                object : DownloadListener {
                    override fun onStart(downloadInfo: BaseDownloadInfo) {
                    }

                    override fun onPause(downloadInfo: BaseDownloadInfo) {
                    }

                    override fun onDownloading(downloadInfo: BaseDownloadInfo) {
                    }

                    override fun onFailed(
                        downloadInfo: BaseDownloadInfo,
                        errorCode: Int,
                        errorMsg: String
                    ) {
                    }

                    override fun onCompleted(downloadInfo: BaseDownloadInfo) {
                        data.localImagePath = "$path${File.separator}${StringUtil.getFileName(loadFilePath)}"
                        data.isRead = true
                    }
                })
        } else {
            data.isRead = true
        }
    }

    /**
     * 加载广告图
     */
    private fun loadAdImage(bean: InterstitialDetailBean) {
        // Without an appKey there is no image to fetch, so the entry counts as loaded at once.
        if (TextUtils.isEmpty(bean.appKey)) {
            bean.isRead = true
            callback?.loadSuccess(LOG_TAG, bean.openUrl)
            return
        }

        val path = resolveSeqPath(bean)
        // GoogleAdPao gives the image path. The download URL is the resource base plus that path,
        // and the file lands in the seq directory under its file name. Example: "a/b.png" →
        // "<seqPath>/b.png".
        val loadFilePath = GoogleAdPao.getImage(bean.appKey, AD_TYPE)
        val targetFile =
            "$path${File.separator}${StringUtil.getFileName(loadFilePath)}"
        val downloadUrl = "${UrlUtil.getUrl4ResourceUrl()}$loadFilePath"
        if (!BBFileUtil.checkFile(targetFile)) {
            DownloadManagerPao.startSimpleDownload(
                downloadUrl, targetFile, false,
                object : DownloadListener {
                    override fun onStart(downloadInfo: BaseDownloadInfo) {
                    }

                    override fun onPause(downloadInfo: BaseDownloadInfo) {
                    }

                    override fun onDownloading(downloadInfo: BaseDownloadInfo) {
                    }

                    override fun onFailed(
                        downloadInfo: BaseDownloadInfo,
                        errorCode: Int,
                        errorMsg: String
                    ) {
                        BBLogUtil.ad("$LOG_TAG 下载失败：$downloadUrl")
                        // A failed image download moves the queue on to the next entry.
                        skipToNext()
                    }

                    override fun onCompleted(downloadInfo: BaseDownloadInfo) {
                        bean.localImagePath = "$path${File.separator}${StringUtil.getFileName(loadFilePath)}"
                        bean.isRead = true
                        // Saving keeps isRead and localImagePath, so a later merge can copy them
                        // back through cloneSaveData.
                        saveData()
                        callback?.loadSuccess(LOG_TAG, bean.openUrl)
                    }
                })
        } else {
            // The file already exists, so the entry is marked read and reported without saving.
            bean.isRead = true
            callback?.loadSuccess(LOG_TAG, bean.openUrl)
        }
    }

    /**
     * 开始加载广告
     */
    fun loadAd(callback: IInterstitialCallback?) {
        // During a request the existing list is reused. A current entry that is already read is
        // reported straight away; otherwise the queue is processed from currentIndex.
        if (requesting) {
            //如果已加载过数据，则本地查找是否有满足条件的广告可展示，如果有直接展示
            val bean = getCurrentBean()
            if (bean != null && bean.isRead) {
                this.callback?.loadSuccess(LOG_TAG, bean.openUrl)
            } else {
                processQueue()
            }
            return
        }

        // In a vertical layout this fails at once, without storing the callback or setting
        // requesting.
        if (App.get().isScreenVertical) {
            callback?.loadFailure(LOG_TAG, "unsupported")
            return
        }

        // The flag is set before the request, so calls made while it runs take the local path
        // above.
        requesting = true
        this.callback = callback

        callback?.sendUmAdKey(LOG_TAG, "正常")
        //加载屏蔽列表
        BlacklistManager.loadCache()
        requestData()
    }

    /**
     * 点击广告
     */
    fun onAdClicked(bean: InterstitialDetailBean, url: String?) {
        // The click callback is sent first. openUrl takes priority: when both it and appKey are
        // set, the browser opens and the market does not.
        callback?.sendClickCb(LOG_TAG, url)
        if (!TextUtils.isEmpty(bean.openUrl)) {
            AiolosAnalysisManager.getInstance().recordEvent("KDF3DEC3C_CED9_54B6_954A_A04175FF8655", bean.openUrl)
            ApkUtil.openBrowser(bean.openUrl, 0)
        } else if (!TextUtils.isEmpty(bean.appKey)) {
            AiolosAnalysisManager.getInstance().recordEvent("967bff41-66ea-4dba-957e-eb9c901b0326", "jalnoren")
            val googleUtmParamsSeqId = getSeqId(bean)
            val appKey = bean.appKey
            // The seq event is recorded only when a seq id exists.
            if (!TextUtils.isEmpty(googleUtmParamsSeqId)) {
                AiolosAnalysisManager.getInstance()
                    .recordEvent("JE5033AA0_CBD6_F936_1F01_6D47907E6AD7", appKey, googleUtmParamsSeqId)
            }
            val openAppBean = OpenAppBean(appKey)
            openAppBean.googleUTM = "插屏广告"
            MarketUtil.openRecommendApp(openAppBean)
        }
    }

    /**
     * 获取当前缓存路径
     */
    private fun resolveSeqPath(bean: InterstitialDetailBean?): String {
        // Uses ident when appKey is empty; a null bean passes null.
        return GoogleAdPao.getSeqPath(if (TextUtils.isEmpty(bean?.appKey)) bean?.ident else bean?.appKey)
    }

    /**
     * 关闭后的回调
     */
    fun onAdClosed(extra: String) {
        // Records the close event, then forwards extra to the callback.
        AiolosAnalysisManager.getInstance().recordEvent("3e4e4525-d76e-493e-a166-6ac02f0ad65c", "jalnoren")
        callback?.sendCloseCb(LOG_TAG, extra)
    }

    /**
     * 合并数据
     */
    private fun mergeSavedData(newList: ArrayList<InterstitialDetailBean>) {
        // Starts true, so a list with no saved data is stored.
        var needSave = true
        val savedJson = SpUtil.getString(SP_KEY_AD_DATA, "")
        if (TextUtils.isEmpty(savedJson)) {
            //如果本地不存在数据，则直接清空数据
            BBFileUtil.removeDirectory(cachePath)
        } else {
            val type = object : TypeToken<ArrayList<InterstitialDetailBean>>() {
            }.type
            // With saved data, the list is saved only if some appKey matches with a different
            // updateTime.
            needSave = false
            val list = Gson().fromJson<ArrayList<InterstitialDetailBean>>(savedJson, type)
            //遍历新的数据
            for (index in newList.indices) {
                val bean = newList[index]

                //找到一个原本存在的数据
                var removeBean: InterstitialDetailBean? = null
                var itBean: InterstitialDetailBean
                // Entries are matched by appKey, first match only. Equal updateTime copies the
                // saved state into the new bean and drops the old one from list. A different
                // updateTime keeps the old bean in list, so it is reset and its directory deleted
                // below. Example: saved [A t1, B t1], new [A t1, B t2, C] → A is cloned, B forces
                // a save, and B's directory is removed.
                for (j in list.indices) {
                    itBean = list[j]
                    if (bean.appKey != itBean.appKey) {
                        continue
                    }

                    //如果更新时间相等，如果原始数据中存在，需要把原本读取的数据拷贝到新数据中去
                    if (bean.updateTime == itBean.updateTime) {
                        bean.cloneSaveData(itBean)
                        removeBean = itBean
                    } else {
                        //如果有更新时间不一致的数据，则保存现有数据，原本的数据先保留，此时的图片及记数全部重置。
                        needSave = true
                    }
                    break
                }

                if (removeBean != null) {
                    list.remove(removeBean)
                }
            }

            //重置记录，并删除所有的缓存图片
            for (k in list.indices) {
                val bean = list[k]
                //应删除的缓存目录
                bean.reset()
                BBFileUtil.removeDirectory("$cachePath${bean.appKey}/")
            }
        }

        //更新保存的数据
        adList = newList
        if (needSave) {
            saveData()
        }
        //有数据，开始加载数据
        processQueue()
    }


    /**
     * 清除已有数据
     */
    private fun clearCache() {
        // Removes both the image files and the saved JSON.
        BBFileUtil.removeDirectory(cachePath)
        SpUtil.putString(SP_KEY_AD_DATA, "")
    }


    /**
     * 保存数据
     */
    private fun saveData() {
        // Serializes the whole current list, including read flags and local paths.
        SpUtil.putString(SP_KEY_AD_DATA, Gson().toJson(adList))
    }

    /**
     * 下载图标
     */
    private fun downloadIcon(bean: InterstitialDetailBean) {
        // An entry without an icon goes straight to the ad image.
        if (TextUtils.isEmpty(bean.iconUrl)) {
            loadAdImage(bean)
        } else {
            val path = resolveSeqPath(bean)
            // The icon is stored in the same seq directory as the ad image.
            val targetFile = path + File.separator + StringUtil.getFileName(bean.iconUrl)
            val downloadUrl = UrlUtil.getUrl4ResourceUrl() + bean.iconUrl
            if (!BBFileUtil.checkFile(targetFile)) {
                DownloadManagerPao.startSimpleDownload(downloadUrl, targetFile, false,
                    object : DownloadListener {
                        override fun onStart(downloadInfo: BaseDownloadInfo) {
                        }

                        override fun onPause(downloadInfo: BaseDownloadInfo) {
                        }

                        override fun onDownloading(downloadInfo: BaseDownloadInfo) {
                        }

                        override fun onFailed(
                            downloadInfo: BaseDownloadInfo,
                            errorCode: Int,
                            errorMsg: String
                        ) {
                            BBLogUtil.ad("$LOG_TAG 下载失败：$downloadUrl")
                            // A failed icon download skips the whole entry.
                            skipToNext()
                        }

                        override fun onCompleted(downloadInfo: BaseDownloadInfo) {
                            saveData()
                            loadAdImage(bean)
                        }
                    })
            } else {
                loadAdImage(bean)
            }
        }
    }

    /**
     * 当前bean是否已经有已安装的
     */
    private fun isAlreadyInstalled(bean: InterstitialDetailBean): Boolean {
        // An app counts as installed only when it is on the device and is either not pushed or is
        // this app itself. Example: installed, isPush "1", another package → false, so the entry
        // can still show.
        var ret = false
        //已安装，且非推送应用或为当前应用本身
        if (ApkUtil.isInstalled(bean.appKey)) {
            ret = !TextUtils.equals(bean.isPush, "1") || TextUtils
                .equals(bean.appKey, App.get().packName)
        }
        return ret
    }
}
