/*
 * Handles warm starts, meaning returns to the app from the background. saveBackgroundTime stores a
 * timestamp in preferences. onForeground measures the time away, sorts it into one of three
 * buckets and stores the bucket in timeType. A short absence only reports a loading event. Longer
 * absences post ShowStartupRunnable or RefreshDataRunnable after a short delay. Nothing runs on
 * international builds, or until MainStartupSystem.onADShow has turned on inBackground. A debug
 * switch can shrink the thresholds to seconds.
 */
package com.jalnoren.plugin.startupview.managers

import android.app.Activity
import android.text.TextUtils
import com.jalnoren.app.App
import com.jalnoren.plugins.pao.AccountPao
import com.jalnoren.plugins.pao.BBAdSystemPao
import com.jalnoren.plugins.pao.ParentCenterPao
import com.jalnoren.plugins.pao.RestPao
import com.jalnoren.plugins.pao.StartupViewPao
import com.jalnoren.utils.ApkUtil
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.RxBus
import com.jalnoren.utils.SpUtil
import com.jalnoren.utils.UIUtil
import com.ralbetec.jalnoren.debug.base.DebugSystemManager
import com.ralbetec.jalnoren.debug.base.interfaces.SwitchCallback
import com.ralbetec.jalnoren.debug.base.widget.WidgetSwitch
import java.util.concurrent.TimeUnit

/**
 * Describe:热启动逻辑处理
 */
object HotLoadingLogic {
    const val TAG = "HotLoadingLogic_TAG"

    /**
     * Preference key where the debug switch stores debugMode; the value is read once, when this
     * object is first initialized.
     */
    const val DEBUG_SP_KEY = "SP_HOT_LOADING_DEBUG_KEY"
    /**
     * Holds the millisecond wall-clock time written by saveBackgroundTime; a read that returns -1
     * means no time was stored.
     */
    private const val BACKGROUND_TIME_KEY = "SP_IN_BACKGROUND_TIME"

    /**
     * Both delayed runnables check this when they run, so setting it after a task has been posted
     * still stops the startup page.
     */
    var skipHotLoad = false

    /**
     * 是否主动刷新Data Group数据
     * true：刷新Data Group数据
     * false：不刷新Data Group数据
     */
    var needRefreshData = false

    /**
     * 是否进入后台，进入后台：false；退出后台：true
     */
    var inBackground = false
    var debugMode = SpUtil.getBoolean(DEBUG_SP_KEY, false)
    /**
     * Both thresholds are vars because onForeground overwrites them with 3 s and 6 s whenever
     * debugMode is on.
     */
    private var shortThreshold = TimeUnit.MINUTES.toMillis(5)
    private var longThreshold = TimeUnit.HOURS.toMillis(1)

    /**
     * ==========================退回到后台==========================
     *
     * 		启动时间类型
     * 		a、LESS_1_HOUR：5分钟 < 时间 <= 1小时（从后台恢复，不刷新最新游戏列表）
     * 		b、LESS_5_MINUTE：时间 <= 5分钟（从后台恢复，不刷新最新游戏列表）
     * 		c、GREATER_1_HOUR：时间 > 1小时（从后台恢复，刷新最新游戏列表）
     */
    @TimeType
    var timeType = TimeType.LESS_5_MINUTE

    /**
     * Returns false without showing anything while a web ad page, a web view page or the joint
     * members page is current. Otherwise it launches the startup activity and posts true on the
     * bus so listeners can close the ad page dialog.
     */
    internal fun showStartupPage(): Boolean {
        if (BBAdSystemPao.isInWebAdActivity()) return false
        if (ParentCenterPao.isInWebViewActivity()) return false
        if (AccountPao.isInJointMembersActivity()) return false
        StartupViewPao.showStartupActivity()
        BBLogUtil.d(TAG, "显示开屏")
        // 抛出消息关闭babybus广告页弹框
        RxBus.get().post("HOT_LOADING_JALNOREN_CLOSE_AD_PAGE", true)
        return true
    }

    /**
     * 存储进入后台的时间
     */
    fun saveBackgroundTime() {
        if (ApkUtil.isInternationalApp()) return
        SpUtil.putLong(BACKGROUND_TIME_KEY, System.currentTimeMillis())
    }

    /**
     * 开始执行前台逻辑
     */
    fun onForeground() {
        if (ApkUtil.isInternationalApp()) return
        // Cleared before the early returns below, so a refresh request from an earlier return does
        // not carry over; RefreshDataRunnable sets it again.
        needRefreshData = false
        // MainStartupSystem.onADShow turns this flag on, so nothing below runs before a main
        // startup ad has been shown.
        if (!inBackground) return  //若不是在后台运行，则不处理
        val bgTime = SpUtil.getLong(BACKGROUND_TIME_KEY, -1)
        if (bgTime == -1L) return
        val deltaTime = System.currentTimeMillis() - bgTime
        // A missing timestamp, or a clock moved backwards (a negative delta), skips the whole
        // pass.
        if (deltaTime < 0) return
        val currentActivity = App.get().curAct
        // Only an activity whose class name contains ".jalnoren." passes; a null current activity
        // also fails.
        if (!isJalnorenActivity(currentActivity)) {
            // 当前页面不是BB页面
            BBLogUtil.d(TAG, "不是BB页面，不执行热启动逻辑")
            return
        }
        if (debugMode) {
            shortThreshold = TimeUnit.SECONDS.toMillis(3)
            longThreshold = TimeUnit.SECONDS.toMillis(6)
            BBLogUtil.d(TAG, "当前为热启动测试模式")
        }
        // With the defaults of 300000 and 3600000 ms, 120000 gives LESS_5_MINUTE, 1800000 gives
        // LESS_1_HOUR and 7200000 gives GREATER_1_HOUR. The else branch is needed because this
        // when has no subject.
        timeType = when {
            deltaTime <= shortThreshold -> TimeType.LESS_5_MINUTE //不刷新最新游戏列表
            // The range is inclusive, so exactly 3600000 ms still counts as LESS_1_HOUR.
            deltaTime in (shortThreshold + 1)..longThreshold -> TimeType.LESS_1_HOUR //不刷新最新游戏列表
            deltaTime > longThreshold -> TimeType.GREATER_1_HOUR //刷新最新游戏列表
            else -> TimeType.LESS_5_MINUTE
        }
        when (timeType) {
            TimeType.LESS_5_MINUTE -> {
                BBLogUtil.d(TAG, "app在后台时间类型：时间 <= 5分钟")
                DataHandler.sendAppLoadingTimes(2, 0)
            }

            TimeType.LESS_1_HOUR -> {
                BBLogUtil.d(TAG, "app在后台时间类型：5分钟 < 时间 <= 1小时")
                // The runnable is posted with a delay and checks skipHotLoad and rest mode again
                // when it runs.
                UIUtil.postTaskDelay(ShowStartupRunnable, getRestDelay().toLong())
            }

            TimeType.GREATER_1_HOUR -> {
                BBLogUtil.d(TAG, "app在后台时间类型：时间 > 1小时")
                UIUtil.postTaskDelay(RefreshDataRunnable, getRestDelay().toLong())
            }
        }

    }

    private fun getRestDelay(): Int {
        // Gives 300 ms in rest mode and 0 otherwise; if rest mode is still on when the runnables
        // run, they return without acting.
        if (RestPao.isInRest()) return 300
        return 0
    }

    /**
     * 当前页面是否在BabyBus包名区域
     * @return true：在BabyBus包名区域；false：不在BabyBus包名区域
     */
    private fun isJalnorenActivity(activity: Activity?): Boolean {
        var isJalnorenActivity = false
        activity?.run {
            val className = javaClass.name
            if (!TextUtils.isEmpty(className) && className.contains(".jalnoren.")) {
                isJalnorenActivity = true
            }
        }
        return isJalnorenActivity
    }

    /**
     * 创建调试页开关
     */
    fun createDebugSystemPage() {
        // The switch shows debugMode and saves every change to preferences; new thresholds take
        // effect on the next onForeground.
        if (ApkUtil.isInternationalApp()) return
        DebugSystemManager.getDebugPageControl()
            .createDebugWidgetGroup("应用热启动")
            .addWidget(WidgetSwitch("测试模式", object : SwitchCallback {
                override fun changeSwitch(isChecked: Boolean) {
                    debugMode = isChecked
                    SpUtil.putBoolean(DEBUG_SP_KEY, debugMode)
                }

                override fun getValue(): Boolean = debugMode
            }))
    }

    /**
     * Empty body; calling it only forces this object to initialize, which loads debugMode from
     * preferences.
     */
    @JvmStatic
    fun init() {}

    /**
     * Source-retained marker: the bucket values are plain strings in the companion, so timeType is
     * a String that the annotation does not check.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class TimeType {
        companion object {
            /**
             * 启动时间小于等于5分钟
             */
            const val LESS_5_MINUTE = "LESS_5_MINUTE"

            /**
             * 启动时间大于1小时
             */
            const val GREATER_1_HOUR = "GREATER_1_HOUR"

            /**
             * 启动时间大于5分钟小于等于1小时
             */
            const val LESS_1_HOUR = "LESS_1_HOUR"
        }
    }

}
