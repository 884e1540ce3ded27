/*
 * Gson-mapped interstitial entry that also keeps local state and a show counter. The counter is
 * stored as a string in BlacklistManager under appKey, or under ident when appKey is null.
 * isUpperLimit reads the counter, showOnce raises it and calls
 * JalnorenInterstitialManager.moveToNext once it reaches showNum, and reset removes it.
 */
package com.jalnoren.plugin.babybusinterstitial.bean

import android.text.TextUtils
import com.jalnoren.app.App
import com.jalnoren.bean.GoogleAdImageBean
import com.jalnoren.plugin.babybusinterstitial.manager.JalnorenInterstitialManager
import com.jalnoren.plugin.babybusinterstitial.manager.BlacklistManager
import com.google.gson.annotations.SerializedName

class InterstitialDetailBean {

    @SerializedName("app_key")
    var appKey: String? = null

    @SerializedName("show_num")
    private var showNum = 0

    @SerializedName("is_push")
    var isPush: String = ""

    @SerializedName("is_auto_close")
    var autoClose: String = "0"

    @SerializedName("open_url")
    var openUrl: String? = null

    @SerializedName("show_apps")
    var showApps: String? = null

    @SerializedName("app_name")
    var appName: String? = null

    @SerializedName("updatetime")
    var updateTime: String? = null

    @SerializedName("image_list")
    private var imageList: MutableList<GoogleAdImageBean>? = null

    @SerializedName("image")
    var iconUrl: String = ""


    var localIconPath: String = ""
    var localImagePath: String = ""
    var isRead = false
    var ident = ""

    /**
     * Carries over only the read flag and local file paths from data, so the fields filled from
     * JSON stay as parsed.
     */
    fun cloneSaveData(data: InterstitialDetailBean) {
        isRead = data.isRead
        localIconPath = data.localIconPath
        localImagePath = data.localImagePath
    }

    /**
     * 判断应用是否需要展示
     */
    fun containsShowApp(): Boolean {
        // A null or empty showApps means the entry may show in any app.
        if (TextUtils.isEmpty(showApps)) return true
        // Items are matched exactly after a comma split with no trimming, so "a.b, c.d" does not
        // match "c.d".
        val showAppsArray = showApps!!.split(",")
        return showAppsArray.contains(App.get().packName)
    }

    fun isAutoClose(): Boolean {
        return TextUtils.equals("1", autoClose)
    }

    /**
     * 判断是否到达了展示的上限
     */
    fun isUpperLimit(): Boolean {
        val key = if (appKey != null) appKey else ident
        // A zero limit counts as one, so a single recorded show reaches the limit.
        if (showNum == 0) {
            showNum = 1
        }
        return Integer.parseInt(BlacklistManager.get(key!!)) >= showNum
    }

    /**
     * 重置展示次数
     */
    fun reset() {
        BlacklistManager.remove(appKey ?: ident)
    }

    /**
     * 存储展示次数
     */
    fun showOnce() {
        val key = if (appKey != null) appKey else ident
        val showNum = Integer.parseInt(BlacklistManager.get(key!!)) + 1
        BlacklistManager.put(key, showNum.toString())
        // With showNum 3 and a stored "2", this writes "3", and since 3 >= 3 it skips to the next
        // entry.
        if (showNum >= this.showNum) {
            //执行跳过逻辑
            JalnorenInterstitialManager.moveToNext()
        }
    }
}
