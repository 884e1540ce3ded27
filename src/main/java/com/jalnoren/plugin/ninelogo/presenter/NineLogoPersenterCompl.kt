/*
 * Drives the first-screen icon grid. loadAdList parses JSON from GoogleAdPao into NineLogoBean
 * objects and keeps those whose image exists as an asset or a file, then passes them to the view.
 * openAd records analytics, then launches an installed app, warns when offline, or opens the
 * market entry, in that order. The MediaPlayer for the offline sound is the only state kept
 * between calls. Every GoogleAdPao call here uses the same slot code "19".
 */
package com.jalnoren.plugin.ninelogo.presenter

import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.text.TextUtils

import com.jalnoren.analytics.AiolosAnalytics
import com.jalnoren.app.App
import com.jalnoren.bean.OpenAppBean
import com.jalnoren.plugin.ninelogo.NineLogoAiolosKey
import com.jalnoren.plugin.ninelogo.R
import com.jalnoren.plugin.ninelogo.model.NineLogoBean
import com.jalnoren.plugin.ninelogo.view.INineLogoView
import com.jalnoren.plugins.pao.GoogleAdPao
import com.jalnoren.utils.ApkUtil
import com.jalnoren.utils.AssetsUtil
import com.jalnoren.utils.MarketUtil
import com.jalnoren.utils.NetUtil
import com.jalnoren.utils.ToastUtil
import com.jalnoren.utils.UIUtil

import java.io.File

import org.json.JSONArray
import org.json.JSONObject

class NineLogoPersenterCompl(private val view: INineLogoView) : INineLogoPersenter {

    /** 无网络提示音 */
    private val nowifiSoundPath = "sound/nowifi_we_re.mp3"
    /**
     * Created and prepared on the first offline tap in Chinese, then reused by later taps.
     */
    private var mediaPlayer: MediaPlayer? = null

    /**
     * 获取seqId
     */
    private fun getSeqId(bean: NineLogoBean): String {
        // The seqId is derived from the app key and image path, so the show event and the click
        // event for one entry carry the same value.
        return GoogleAdPao.getSeqId(bean.appKey, bean.localImagePath, "19")
    }

    override fun loadAdList() {
        val nineLogoBeanList = ArrayList<NineLogoBean>()
        val jsonStr = GoogleAdPao.getADData("19")
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                val jsonArray = JSONArray(jsonStr)
                // When the array is empty the range 0..-1 is empty, and the loop does not run.
                for (i in 0..(jsonArray.length() - 1)) {
                    val jsonObj: JSONObject = jsonArray.getJSONObject(i)
                    val nineLogoBean = NineLogoBean()
                    val onlineName = jsonObj.optString("appName")
                    nineLogoBean.appName = onlineName
                    nineLogoBean.appKey = jsonObj.optString("appKey")
                    nineLogoBean.localImagePath = jsonObj.optString("localImagePath")
                    nineLogoBean.openUrl = jsonObj.optString("appLink")
                    nineLogoBean.showNum = jsonObj.optString("showNum")
                    nineLogoBean.updateTime = jsonObj.optString("updateTime")
                    nineLogoBean.adId = jsonObj.optString("adID")
                    nineLogoBean.mediaAge = jsonObj.optString("mediaAge")
                    nineLogoBean.adType = jsonObj.optString("adType")
                    nineLogoBean.ident = jsonObj.optString("ident")
                    nineLogoBean.tag = jsonObj.optString("tag", "0")
                    // Entries with no image path are dropped without any event.
                    if (!TextUtils.isEmpty(nineLogoBean.localImagePath)) {
                        //有些资源是放在本地的
                        if (nineLogoBean.localImagePath!!.startsWith("res/img/")) {
                            if (AssetsUtil.checkFileExist(App.get(), nineLogoBean.localImagePath)) {
                                nineLogoBeanList.add(nineLogoBean)
                                // The show event is recorded here, when an entry is kept at load,
                                // not when the view draws it.
                                AiolosAnalytics.get().recordEvent(NineLogoAiolosKey.getShowEventId(), nineLogoBean.appKey, getSeqId(nineLogoBean))
                            }
                        } else {
                            val file = File(nineLogoBean.localImagePath!!)
                            if (file.exists() && file.isFile && !file.isDirectory) {
                                nineLogoBeanList.add(nineLogoBean)
                                AiolosAnalytics.get().recordEvent(NineLogoAiolosKey.getShowEventId(), nineLogoBean.appKey, getSeqId(nineLogoBean))
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // This is reached on every path, so the view always gets a list, which may be empty.
        view.showIcons(nineLogoBeanList)
    }

    override fun preLoadAd(bean: NineLogoBean) {
        GoogleAdPao.preLoad("19", bean.appKey)
    }

    override fun updateLocalBlackList() {
        // handleLocalData runs on a new thread so the caller is not blocked. Nothing reports back
        // when it finishes.
        Thread(Runnable {
            GoogleAdPao.handleLocalData("19")
        }).start()
    }

    override fun openAd(context: Context, bean: NineLogoBean, position: Int) {
        AiolosAnalytics.get().recordEvent(NineLogoAiolosKey.getClickEventId(), bean.appKey, getSeqId(bean))
        // Any adType other than exactly "default", including an empty one, is recorded as online
        // configuration.
        if ("default" == bean.adType) {
            AiolosAnalytics.get().recordEvent(NineLogoAiolosKey.getConfigEventId(), bean.appKey, "默认配置")
        } else {
            AiolosAnalytics.get().recordEvent(NineLogoAiolosKey.getConfigEventId(), bean.appKey, "在线配置")
        }
        val eventMap = HashMap<String, String>()
        // The tracked map has a single key, the app's key, so the position string is what tells
        // entries apart.
        eventMap[bean.appKey!!] = "跳转渠道"
        AiolosAnalytics.get().startTrack(NineLogoAiolosKey.getTrackId(), position.toString(), eventMap)

        //如果应用安装了直接启动
        if (ApkUtil.isInstalled(bean.appKey)) {
            ApkUtil.launchApp(bean.appKey, false)
            return
        }
        //没有网络无法下载
        if (!NetUtil.isNetActive()) {
            // A Chinese UI gets a toast and a sound. Any other language opens the offline
            // activity.
            if ("zh" == UIUtil.getLanguage()) {
                try {
                    ToastUtil.showToastShort(App.get().getApplicationContext().getString(R.string.no_wifi))
                    if (mediaPlayer == null) {
                        mediaPlayer = MediaPlayer()
                        val assetFile = context.assets.openFd(nowifiSoundPath)
                        mediaPlayer?.setDataSource(assetFile.fileDescriptor, assetFile.startOffset, assetFile.length)
                        mediaPlayer?.prepare()
                    }
                    // This skips start while the sound is still playing, so repeated taps do not
                    // restart it.
                    if (mediaPlayer?.isPlaying == false) {
                        mediaPlayer?.start()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                val intent = Intent()
                intent.setClassName(context, "com.jalnoren.plugin.magicview.common.CommonUnNetworkActivity")
                // NEW_TASK lets startActivity work even when the context is not an Activity.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
            }
            return
        }
        //这里走下载逻辑
        val openAppBean = OpenAppBean()
        openAppBean.url = bean.openUrl
        openAppBean.appKey = bean.appKey
        openAppBean.appName = bean.appName
        // This tags market opens from this grid so they can be told apart.
        openAppBean.googleUTM = "首屏9图标"
        MarketUtil.openRecommendApp(openAppBean)
    }

    override fun recordShowTime(bean: NineLogoBean) {
        // The storage key joins adType and ident around "_19_". For example, adType "default" and
        // ident "3" give "default_19_3".
        GoogleAdPao.writeShowTime(bean.adType + "_19_" + bean.ident, bean.updateTime, bean.showNum)
    }
}
