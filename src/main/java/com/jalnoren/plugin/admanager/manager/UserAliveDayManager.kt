/*
 * Counts the distinct calendar days the app has been active, persisted through SpUtil, and decides
 * whether banner and splash ads may show. Each gate is true when the ad-free day count is zero,
 * and otherwise only once the active-day count exceeds it. The day count comes from the first
 * server config item after a successful request, or from the value last stored for that gate after
 * a failed one. updateAliveDay loads count, so it has to run before the update*CanShow calls, or
 * they compare against the initial 0.
 */
package com.jalnoren.plugin.admanager.manager

import android.text.TextUtils
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.CollectionUtil
import com.jalnoren.utils.SpUtil
import java.text.SimpleDateFormat
import java.util.Date

/**
 * desc   : 统计用户活跃天数
 */
object UserAliveDayManager {
    const val TAG = "USER_ALIVE_DAY_MANAGER"

    /**
     * Sp 上一次的活跃日期
     */
    const val LAST_DATE_KEY = "SP_KEY_USER_ALIVE_DAY_LAST_DATE"

    /**
     * Sp 活跃天数
     */
    const val NUMBER_KEY = "SP_KEY_USER_ALIVE_DAY_NUMBER"

    /**
     * Sp banner多少天内不展示广告
     */
    const val DONT_SHOW_BANNER_KEY = "SP_KEY_DONOT_SHOW_BANNER_DAYS"

    /**
     * Sp splash多少天内不展示广告
     */
    const val DONT_SHOW_SPLASH_KEY = "SP_KEY_DONOT_SHOW_SPLASH_DAYS"

    /**
     * 活跃天数
     */
    var count = 0

    /**
     * Banner是否可以展示
     */
    var isBannerCanShow = true

    /**
     * Splash是否可以展示
     */
    var isSplashCanShow = true

    /**
     * 计算日期
     */
    fun updateAliveDay() {
        val date = Date()
        // The date string uses the default time zone, so count rises at most once per calendar
        // day, whatever the time elapsed.
        val currentDateStr = SimpleDateFormat("yyyy-MM-dd").format(date)
        val lastDateStr = SpUtil.getString(LAST_DATE_KEY, "")
        count = SpUtil.getInt(NUMBER_KEY, 0)
        BBLogUtil.ad("上次活跃时间：$lastDateStr", TAG)
        BBLogUtil.ad("活跃天数：$count", TAG)
        // On first run the stored date is empty, so count goes from 0 to 1 and today's date is
        // saved.
        if (!TextUtils.equals(currentDateStr, lastDateStr)) {
            count++
            SpUtil.putString(LAST_DATE_KEY, currentDateStr)
            SpUtil.putInt(NUMBER_KEY, count)
            BBLogUtil.ad("新活跃天数：$count", TAG)
        }
    }

    /**
     * banner是否能展示
     */
    fun updateBannerCanShow(
        adConfigItems: List<AdConfigItemBean>?,
        requestState: Boolean,
        tag: String
    ) {
        BBLogUtil.ad("banner是否可以展示，开始配置，当前是$tag,接口请求状态：$requestState", TAG)
        isBannerCanShow = commonHandleIsCanShow(adConfigItems, DONT_SHOW_BANNER_KEY, requestState)
        BBLogUtil.ad("banner是否可以展示，配置结束：$isBannerCanShow", TAG)
    }

    /**
     * Splash是否能展示
     */
    fun updateSplashCanShow(adConfigItems: List<AdConfigItemBean>?, requestState: Boolean) {
        BBLogUtil.ad("splash是否可以展示，开始配置,接口请求状态：$requestState", TAG)
        isSplashCanShow = commonHandleIsCanShow(adConfigItems, DONT_SHOW_SPLASH_KEY, requestState)
        BBLogUtil.ad("splash是否可以展示，配置结束：$isSplashCanShow", TAG)
    }

    private fun commonHandleIsCanShow(
        adConfigItems: List<AdConfigItemBean>?,
        configKey: String,
        requestState: Boolean
    ): Boolean {
        /**
         * 获取服务端配置的广告天数
         */
        val getAdfreeDayFromServer = {
            var days = 0
            try {
                // Only the first item's adfreeDay is read. A value that fails to parse leaves days
                // at 0.
                val extra = adConfigItems?.get(0)?.adfreeDay
                if (extra != null) {
                    days = extra.toInt()
                }
            } catch (e: NumberFormatException) {
            }
            BBLogUtil.ad("服务端配置天数：$days", TAG)
            days
        }

        // After a successful request an empty list means 0 days. After a failed one the stored
        // value for this gate is reused.
        var finalDays =
            if (requestState) {
                //接口请求成功，才刷新
                if (CollectionUtil.isEmpty(adConfigItems)) {
                    0
                } else {
                    getAdfreeDayFromServer()
                }
            } else {
                //接口请求失败，沿用原来的配置
                SpUtil.getInt(configKey, 0)
            }


        // Negative configured days are treated as no ad-free period.
        if (finalDays < 0) {
            finalDays = 0
        }
        BBLogUtil.ad("最终服务端配置天数：$finalDays", TAG)
        // The value is persisted so that a later failed request can reuse it.
        SpUtil.putInt(configKey, finalDays)
        // Worked example: with finalDays 3, count 3 gives false and count 4 gives true.
        return if (finalDays == 0) {
            true
        } else {
            count > finalDays
        }
    }

    /**
     * Source-only annotation whose companion holds the tag names for splash and banner placements.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class TagType {
        companion object {
            const val SPLASH = "Splash"
            const val BANNER_B1 = "BannerB1"
            const val BANNER_A = "BannerA"
            const val BANNER_B2 = "BannerB2"
            const val BANNER_B3 = "BannerB3"
        }
    }
}
