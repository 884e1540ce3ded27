/*
 * Reports update-related analytics events through AiolosAnalytics, each with a label for
 * UpdateManager.updateType and a value that pairs the installed and available version codes. Every
 * public method reads UpdateManager's shared updateType and availableVersionCode. Events are
 * therefore recorded only while updateType is 0 or 1, which UpdateManager.startUpdate sets. With
 * any other type, including the initial -1, the methods return without recording.
 */
package com.jalnoren.plugin.googleupdate.common

import android.text.TextUtils
import com.jalnoren.analytics.AiolosAnalytics
import com.jalnoren.app.App

/**
 * desc：Aiolos埋点数据统计
 */
object AiolosHelper {

    private const val eventIdFlexible = "d946deee-04da-457a-b7e9-00e9a2d2ca5c"
    private const val eventIdSoftUpdate = "dbf2bd44-f7dc-4cae-b832-c8c42f092306"//灵活升级事件, status=6
    private const val eventIdDefault = "3fa770d4-80a1-474e-a668-9d9154156426"
    private const val eventIdStatusTwo =
        "5b8fdd84-36a2-4d85-96ac-65618fc424de"//status=2
    private const val eventIdStatusThree = "5daee2ca-1291-4b93-add4-b411df614e49"//status=3
    private const val eventIdStatusFour =
        "3ad7c1fa-9364-49e6-8992-c96b29e58fd5"//status=4
    private const val eventIdStatusEleven =
        "f48abbba-c004-429c-9144-226f92b8daa3"//下载成功.status=11

    /**
     * 上报灵活更新升级事件
     */
    fun reportFlexibleUpdateEvent() {
        // Uses the same event id that reportInstallStatus sends for status 6.
        val updateType = updateTypeLabel(UpdateManager.updateType)
        if (TextUtils.isEmpty(updateType)) {
            return
        }
        val eventValue = buildVersionTag(UpdateManager.availableVersionCode)
        AiolosAnalytics.get().recordEvent(eventIdSoftUpdate, updateType, eventValue)
    }


    /**
     * 上报弹出更新事件
     */
    fun reportForceUpdateEvent() {
        val updateType = updateTypeLabel(UpdateManager.updateType)
        if (TextUtils.isEmpty(updateType)) {
            return
        }
        val eventValue = buildVersionTag(UpdateManager.availableVersionCode)
        // Sent under eventIdFlexible; UpdateManager.startUpdate calls this right before launching
        // the update flow of either type.
        AiolosAnalytics.get().recordEvent(eventIdFlexible, updateType, eventValue)
    }

    /**
     * 上报更新事件
     */
    fun reportUpdateEvent() {
        val updateType = updateTypeLabel(UpdateManager.updateType)
        if (TextUtils.isEmpty(updateType)) {
            return
        }
        val eventValue = buildVersionTag(UpdateManager.availableVersionCode)
        AiolosAnalytics.get().recordEvent(eventIdDefault, updateType, eventValue)
    }

    /**
     * Joins the running app's versionCode and the Play-reported available code with an underscore.
     * For example, installed 120 and available 125 give "120_125"; availableVersionCode stays 0
     * until an update is found, giving "120_0".
     */
    private fun buildVersionTag(availableVersion: Int): String {
        return "${App.get().versionCode}_$availableVersion"
    }

    /**
     * 上报运营更新安装状态
     */
    fun reportInstallStatus(status: Int) {
        val updateType = updateTypeLabel(UpdateManager.updateType)
        if (TextUtils.isEmpty(updateType)) {
            return
        }
        // Only statuses 2, 3, 4, 11 and 6 map to an event id; any other status leaves eventId
        // empty, and the check below returns before anything is recorded.
        var eventId = ""
        when (status) {
            2 -> { //开始下载
                eventId = eventIdStatusTwo
            }
            3 -> {
                eventId = eventIdStatusThree
            }
            4 -> {
                eventId = eventIdStatusFour
            }
            11 -> { //下载成功
                eventId = eventIdStatusEleven
            }
            6 -> {
                eventId = eventIdSoftUpdate
            }
        }
        if (TextUtils.isEmpty(eventId)) {
            return
        }
        val eventValue = buildVersionTag(UpdateManager.availableVersionCode)
        AiolosAnalytics.get().recordEvent(eventId, updateType, eventValue)
    }

    /**
     * Maps 0 (Play's flexible type) and 1 (immediate) to the label sent as the event's second
     * argument. Any other value, including UpdateManager's -1, yields an empty string, which makes
     * every caller skip reporting.
     */
    private fun updateTypeLabel(updateType: Int): String {
        return when (updateType) {
            0 -> "灵活升级"
            1 -> "强制升级"
            else -> ""
        }
    }
}
