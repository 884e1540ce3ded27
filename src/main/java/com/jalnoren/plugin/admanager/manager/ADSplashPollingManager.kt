/*
 * Requests a splash ad through ADPollingSplashLogic on a ThreadManager thread, keeps the resulting
 * BBADResponse in this singleton, and lets the UI ask whether it is ready and place its view.
 * startRequest picks a result-handling strategy and timeout from pollingType, wires a listener
 * that stores the response, and starts polling over adConfigItems. That listener forwards success
 * on the UI thread and failure directly. isOpenScreenReady and showSplash read the stored response
 * and the live pollingLogic, so they only act after startRequest has produced a response. release
 * pauses and drops the logic, and each new startRequest clears the previous response.
 */
package com.jalnoren.plugin.admanager.manager

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.jalnoren.ad.BBADResponse
import com.jalnoren.ad.BBADSplashActionListener
import com.jalnoren.ad.IADPollingRequestListener
import com.jalnoren.managers.ThreadManager
import com.jalnoren.plugin.admanager.logic.banner.logic.ADPollingSplashLogic
import com.jalnoren.plugin.admanager.logic.banner.strategy.ADRequestResultHandleFastStrategy
import com.jalnoren.plugin.admanager.logic.banner.strategy.ADRequestResultHandlePriorityStrategy
import com.jalnoren.plugin.admanager.logic.banner.strategy.BaseADRequestResultHandleStrategy
import com.jalnoren.plugins.pao.ThirdAdShowerPao
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.UIUtil
import com.ralbetec.jalnoren.base.proxy.AnalysisManager
import java.util.concurrent.TimeUnit

/**
 * 描述：启动界面广告轮询管理类
 */
object ADSplashPollingManager : BaseADPollingManager() {
    /**
     * 轮询逻辑
     */
    private var pollingLogic: ADPollingSplashLogic? = null

    /**
     * 请求到的获取广告对象
     */
    private var splashResponse: BBADResponse? = null
    /**
     * Receives the outcome: onSucceed is posted to the UI thread, while onFail runs on whatever
     * thread the strategy reports failure from.
     */
    var listener: IADPollingRequestListener? = null

    /**
     * 请求模式：1 按优先级处理请求结果，2 按最快结果处理，其他按优先级处理
     */
    var pollingType: Int = 1

    override fun startRequest() {
        ThreadManager.getInstance().run {
            // Cleared before the new logic exists, so readiness checks return false until this run
            // succeeds.
            splashResponse = null
            // Inside the apply block `this` is the logic, so this alias reaches the manager's own
            // fields explicitly.
            val pollingManager = ADSplashPollingManager
            pollingManager.pollingLogic = ADPollingSplashLogic("「Splash瀑布流」").apply {
                this.pollingTag = pollingManager.pollingName
                val handleRequestResultStrategy =
                    createHandleStrategy(this.logTag)
                handleRequestResultStrategy.pollingListener = (object :
                    IADPollingRequestListener {
                    override fun onFail() {
                        splashResponse = null
                        BBLogUtil.ad("${handleRequestResultStrategy.pollingName} 最终失败")
                        pollingManager.listener?.onFail()
                    }

                    // pollingType 1 logs the response as provisional, together with the strategy's
                    // current localIndex. Type 2 logs it as the final success through logSuccess,
                    // and any other value logs nothing.
                    override fun onSucceed(paraBBADResponse: BBADResponse) {
                        splashResponse = paraBBADResponse
                        when (pollingType) {
                            1 -> {
                                BBLogUtil.ad(
                                    "${handleRequestResultStrategy.pollingName} 暂时取用广告「${splashResponse?.bbADListener?.adTag}」，优先级为${handleRequestResultStrategy.currentResponse?.localIndex}"
                                )
                            }

                            2 -> {
                                logSuccess(handleRequestResultStrategy.pollingName, paraBBADResponse)
                            }
                        }
                        // The posted task reads splashResponse when it runs, so a clear or
                        // replacement before then changes what gets pre-rendered and delivered.
                        UIUtil.postTaskSafely {
                            splashResponse?.preRender()
                            splashResponse?.let {
                                pollingManager.listener?.onSucceed(it)
                            }
                        }
                    }

                })
                // The timeout is passed in whole seconds: 10000 ms becomes 10 and 5000 ms becomes
                // 5.
                this.start(
                    pollingManager.adConfigItems,
                    handleRequestResultStrategy,
                    TimeUnit.MILLISECONDS.toSeconds(pollingManager.computeTimeoutMillis())
                )
                AnalysisManager.recordEvent("G59BB27D2_7591_5CF6_868D_37B8096F67C9", "开屏")

            }

        }
    }

    /**
     * Unknown pollingType values fall back to the priority strategy, matching the 10 s timeout
     * they get below.
     */
    private fun createHandleStrategy(orginalTag: String): BaseADRequestResultHandleStrategy {
        return when (pollingType) {
            1 -> {
                ADRequestResultHandlePriorityStrategy(orginalTag)
            }

            2 -> {
                ADRequestResultHandleFastStrategy(orginalTag)
            }

            else -> ADRequestResultHandlePriorityStrategy(orginalTag)
        }
    }

    /**
     * Fast mode (2) gets 5 s, while priority mode and unknown values get 10 s.
     */
    private fun computeTimeoutMillis() =
        when (pollingType) {
            1 -> TimeUnit.SECONDS.toMillis(10L)
            2 -> TimeUnit.SECONDS.toMillis(5L)
            else -> TimeUnit.SECONDS.toMillis(10L)
        }

    /**
     * Pausing before dropping the reference stops the running polling. splashResponse is kept, but
     * isOpenScreenReady returns false while pollingLogic is null.
     */
    override fun release() {
        pollingLogic?.pausePolling()
        pollingLogic = null
    }

    @JvmStatic
    fun resetState() {
    }

    /**
     * fallbackPriority is called on the logic before the view is built. If there is no stored
     * response, or createSplashView returns null, rootView is left untouched. Otherwise the action
     * listener goes onto the logic and rootView's children are replaced by the ad view.
     */
    fun showSplash(rootView: ViewGroup, tempBBADSplashActionListener: BBADSplashActionListener) {
        var splashWidget: View? = null
        pollingLogic?.fallbackPriority()
        splashResponse?.let {
            splashWidget = ThirdAdShowerPao.createSplashView(it)
            splashWidget?.apply {
                pollingLogic?.actionListener = tempBBADSplashActionListener
                rootView.removeAllViews()
                rootView.addView(this)
            }
        }

    }

    /**
     * 获取开屏广告准备状态
     */
    fun isOpenScreenReady(): Boolean {
        // Checks run in order: alive-day gate, stored response, non-empty type and tag, then the
        // logic's match; a null pollingLogic yields false.
        if (!UserAliveDayManager.isSplashCanShow) {
            BBLogUtil.ad("isOpenScreenReady，未达到活跃天数限制，不能展示开屏")
            return false
        }

        if (splashResponse == null) {
            BBLogUtil.ad("isOpenScreenReady，开屏是否准备就绪：${false}，未请求到广告")
            return false
        }

        val advertiserType = splashResponse?.advertiserType
        val adTag = splashResponse?.bbADListener?.adTag

        if (TextUtils.isEmpty(advertiserType) || TextUtils.isEmpty(adTag)) {
            BBLogUtil.ad("isOpenScreenReady，开屏是否准备就绪：${false}，advertiserType或者adTag为空")
            return false
        }

        // The `?: ""` only satisfies the non-null parameter types, since empty or null values were
        // already rejected above.
        return (pollingLogic?.isAdTypeMatch(
            advertiserType ?: "",
            adTag ?: ""
        ) ?: false).apply {
            BBLogUtil.ad("isOpenScreenReady，开屏是否准备就绪：$this")
        }
    }


}
