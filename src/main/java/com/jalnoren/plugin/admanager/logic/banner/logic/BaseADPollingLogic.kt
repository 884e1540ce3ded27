/*
 * Runs a tiered ad request over a list of ad configs: start takes the list and a result-handling
 * strategy, reads the batch size and per-level wait from the first config, arms the strategy's
 * total and level timers, and sends the first batch. Each batch is up to requestNum eligible
 * configs taken after the strategy's priorityIndex. When a level timer expires, the strategy's
 * timeoutCallback calls requestNextBatch again, so later configs are requested while earlier ones
 * may still be pending. Outcomes come from a real ad implementation, or from a timed simulation in
 * waterfall test mode, and are reported to the strategy, which holds the shared indices and
 * finish/timeout state. Subclasses supply the listener, per-request preparation and the ad-type
 * check.
 */
package com.jalnoren.plugin.admanager.logic.banner.logic

import android.view.View
import android.view.ViewGroup
import com.jalnoren.ad.BBADListener
import com.jalnoren.ad.BBADRequestListener
import com.jalnoren.ad.BBADResponse
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.bean.MaterialInfoBean
import com.jalnoren.plugin.admanager.AdManagerDebugManager
import com.jalnoren.plugin.admanager.logic.banner.strategy.ADRequestResultHandlePriorityStrategy
import com.jalnoren.plugin.admanager.logic.banner.strategy.BaseADRequestResultHandleStrategy
import com.jalnoren.plugins.interfaces.IAdRequest
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.BusinessAdUtil
import com.jalnoren.utils.CollectionUtil
import com.jalnoren.utils.CountTimeHelp
import com.jalnoren.utils.ThirdAdUtil

/**
 * pollingName only prefixes log lines so several polling instances can be told apart.
 */
abstract class BaseADPollingLogic(private val pollingName: String) {
    companion object {
        /**
         * Fallbacks used when the first config's value is missing, not a number or not positive;
         * the interval is in seconds, as it feeds levelTimeoutSeconds.
         */
        const val DEFAULT_REQUEST_NUM = 2
        const val DEFAULT_LOAD_INTERVAL = 2L
    }

    var pollingTag: String = ""
    /**
     * Positions in this list are what localIndex and the strategy's priorityIndex and levelCount
     * refer to.
     */
    protected var requestList: List<AdConfigItemBean> = arrayListOf()
    /**
     * Assigned only in start, so calling returnStrategy, pausePolling or fallbackPriority before
     * the first start throws UninitializedPropertyAccessException.
     */
    protected lateinit var handleStrategy: BaseADRequestResultHandleStrategy
    var requestNum = DEFAULT_REQUEST_NUM
    var loadInterval = DEFAULT_LOAD_INTERVAL
    protected var materialInfo: MaterialInfoBean? = null

    /**
     * Stops the timers but leaves the strategy's indices and results as they are.
     */
    fun returnStrategy() {
        handleStrategy.stopAllTimers()
    }

    abstract fun createAdListener(adItem: AdConfigItemBean): BBADListener

    abstract fun prepareAdRequest(adItem: AdConfigItemBean)

    abstract fun isAdTypeMatch(advertiserType: String, thirdAdTag: String): Boolean

    /**
     * Clearing materialInfo lets updateMaterialInfo rebuild it from the next run's response.
     */
    protected fun releaseStrategy() {
        handleStrategy?.reset()
        materialInfo = null
    }

    /**
     * Does nothing unless the strategy is the priority variant.
     */
    fun fallbackPriority() {
        if (handleStrategy is ADRequestResultHandlePriorityStrategy) {
            (handleStrategy as ADRequestResultHandlePriorityStrategy).finishWithResult()
        }
    }

    fun pausePolling() {
        handleStrategy.finishAsTimedOut()
    }

    /**
     * Built at most once per run, and only after the strategy holds a current response; the
     * advertiser type is turned into a display string by BusinessAdUtil.
     */
    fun updateMaterialInfo() {
        if (materialInfo == null) {
            val response = handleStrategy?.currentResponse
            response?.let {
                materialInfo = MaterialInfoBean(
                    it.title,
                    it.describe,
                    it.iconUrl,
                    it.imageUrl,
                    BusinessAdUtil.getCnStrWithAdvertiser(it.advertiserType),
                    it.appId,
                    it.unitId,
                    it.adPosition
                )
            }
        }
    }

    fun start(
        adConfigItemBeans: List<AdConfigItemBean>?,
        handleStrategy: BaseADRequestResultHandleStrategy,
        timeout: Long = 10,
    ) {
        // A null or empty list returns before the strategy is touched, so any earlier run keeps
        // its state.
        if (CollectionUtil.isEmpty(adConfigItemBeans)) return

        adConfigItemBeans?.let {
            requestList = adConfigItemBeans
        }

        // Only the first config decides batch size and level interval, and later the ad-type
        // check.
        val adConfig = requestList[0]
        parseRequestNum(adConfig)
        parseLoadInterval(adConfig)

        BBLogUtil.ad("$pollingName 开始请求广告，可请求广告数：${requestList.size}个, 并发请求数：${requestNum}个, 层级加载时间：${loadInterval}秒")
        handleStrategy.totalTimeoutSeconds = timeout
        handleStrategy.levelTimeoutSeconds = loadInterval
        // Each expired level timer cascades into the next batch.
        handleStrategy.timeoutCallback = {
            requestNextBatch()
        }
        // The field must be set first because releaseStrategy and returnStrategy read it; the
        // strategy is reset and its timers stopped before the total timer starts.
        this.handleStrategy = handleStrategy
        releaseStrategy()
        returnStrategy()
        handleStrategy.startTotalTimer()
        requestNextBatch()

    }

    private fun requestNextBatch() {
        if (CollectionUtil.isEmpty(requestList)) {
            handleStrategy.failAll()
            return
        }
        if (handleStrategy.finished) return

        if (handleStrategy.timedOut) return

        // Only the first entry's type is checked; a mismatch fails the whole run.
        if (!isAdTypeMatch(
                requestList[0].advertiserType,
                ThirdAdUtil.getThirdAdTag(requestList[0])
            )
        ) {
            handleStrategy.failAll()
            return
        }

        // Nothing is left once priorityIndex points at the last entry; the run fails only if no
        // request is still outstanding, otherwise pending results are awaited.
        if ((handleStrategy.priorityIndex < -1) ||
            (handleStrategy.priorityIndex + 1) >= requestList.size
        ) {
            if (CollectionUtil.isEmpty(handleStrategy.currentRequestList)) {
                handleStrategy.failAll()
            }
            return
        }

        // With priorityIndex -1, requestNum 2 and entry 0 blacklisted, the scan starts at 0, takes
        // entries 1 and 2, and leaves priorityIndex at 2, so the next batch starts at 3.
        handleStrategy.priorityIndex++
        val currentBatch = arrayListOf<AdConfigItemBean>()
        for (i in handleStrategy.priorityIndex..<requestList.size) {
            if (currentBatch.size >= requestNum) break

            val adConfig = requestList[i] ?: continue
            if (adConfig.localIsInBlack) {
                BBLogUtil.ad("$pollingName 在黑名单中, ${ThirdAdUtil.getThirdAdTag(adConfig)}")
                continue
            }

            if (!AdManagerDebugManager.waterfallTestMode && ThirdAdUtil.getAdImpl(adConfig) == null) {
                BBLogUtil.ad("$pollingName  无对应广告实现： ${adConfig.localAdTag} ")
                continue
            }

            adConfig.localIndex = i
            currentBatch.add(adConfig)
            // levelCount stays -1 until the first config is ever sent, then holds that config's
            // index.
            if (handleStrategy.levelCount == -1) {
                handleStrategy.levelCount = i
            }
            handleStrategy.priorityIndex = i
        }

        // An empty batch waits only if something was already sent and is still in the strategy's
        // current request list.
        if (CollectionUtil.isEmpty(currentBatch)) {
            // 若已经发射过广告 继续等待
            if (handleStrategy.levelCount != -1 && !CollectionUtil.isEmpty(
                    handleStrategy.currentRequestList
                )
            ) {
                return
            }
            handleStrategy.failAll()
            return
        }

        // The batch is registered and the level timer started before any request goes out;
        // levelIndex is 1 for the first batch.
        handleStrategy.addRequests(currentBatch)
        handleStrategy.levelIndex++
        BBLogUtil.ad("$pollingName 第${handleStrategy.levelIndex}层请求广告个数：${currentBatch.size}")
        handleStrategy.startLevelTimer()

        for (adConfig in currentBatch) {
            prepareAdRequest(adConfig)
            val listener = createAdListener(adConfig)
            listener.adTag = ThirdAdUtil.getThirdAdTag(adConfig)
            // The tag is copied onto the config so later log lines can name it.
            adConfig.localAdTag = listener.adTag
            if (AdManagerDebugManager.waterfallTestMode) {
                startCountdownCheck(adConfig, listener)
            } else {
                val adImpl: IAdRequest? = ThirdAdUtil.getAdImpl(adConfig)
                if (adImpl == null) {
                    BBLogUtil.ad("$pollingName  无对应广告实现： ${adConfig.localAdTag} ")
                    continue
                }
                adImpl.onAdRequest(adConfig, object : BBADRequestListener() {
                    // The listener is attached to the response before the strategy receives it.
                    override fun onADRequestSucceed(bbADResponse: BBADResponse) {
                        BBLogUtil.ad("$pollingName onADRequestSucceed, ${adConfig.localAdTag}")
                        bbADResponse.bbADListener = listener
                        listener.onADRequestSucceed()
                        handleStrategy.onRequestSucceed(adConfig, bbADResponse)
                    }

                    override fun onADRequestFail(errorMsg: String) {
                        BBLogUtil.ad(
                            "$pollingName onADRequestFail， ${adConfig.localAdTag}，msg is $errorMsg"
                        )
                        listener.onADError(errorMsg)
                        handleStrategy.onRequestFail(adConfig)
                    }
                }, listener)
            }
        }

    }

    // 测试模式下按配置的时长模拟请求结果
    private fun startCountdownCheck(adConfig: AdConfigItemBean, listener: BBADListener?) {
        // Test mode sends nothing: after the config's localActionTime, localIsSucceed decides
        // whether success or failure is reported.
        listener?.onADRequest()
        val countTimer: CountTimeHelp? =
            CountTimeHelp.newCountDownHelp((adConfig.localActionTime * 1000L).toLong())
        countTimer?.let {
            it.setPeriod(100)
            it.setOnCountListener(object : CountTimeHelp.OnCountListener {
                override fun onCount(
                    totalTime: Long,
                    finishedTime: Long,
                    remainTime: Long,
                    progress: Float,
                ) {
                }


                override fun onFinish() {
                    // Unlike the real path, the listener's onADRequestSucceed and onADError are
                    // not called here.
                    if (adConfig.localIsSucceed) {
                        BBLogUtil.ad("$pollingName onADRequestSucceed, ${adConfig.localAdTag}")
                        val bbADResponse = createTestBBADResponse(adConfig)
                        bbADResponse.bbADListener = listener
                        handleStrategy.onRequestSucceed(adConfig, bbADResponse)
                    } else {
                        BBLogUtil.ad("$pollingName onADRequFestFail， ${adConfig.localAdTag}")
                        handleStrategy.onRequestFail(adConfig)
                    }
                }
            })
            it.start()
        }
    }

    /**
     * View, click and destroy hooks do nothing; only data copied from the config by initData is
     * present.
     */
    private fun createTestBBADResponse(adConfig: AdConfigItemBean): BBADResponse {
        val bbADResponse: BBADResponse = object : BBADResponse() {
            override fun destroy() {
            }

            override fun onExplore(rootView: ViewGroup, clickViews: List<View>) {
            }

            override fun onThridHandleClick(view: View) {
            }
        }
        bbADResponse.initData(adConfig)
        return bbADResponse
    }

    /**
     * E.g. "3" gives 3, while "0", "-1" or "abc" give 2.
     */
    private fun parseRequestNum(adConfig: AdConfigItemBean) {
        try {
            val requestNumStr = if (adConfig.requestNum != null) {
                adConfig.requestNum!!.toInt()
            } else {
                DEFAULT_REQUEST_NUM
            }
            requestNum =
                if (requestNumStr > 0) requestNumStr else DEFAULT_REQUEST_NUM
        } catch (ignored: NumberFormatException) {
            requestNum = DEFAULT_REQUEST_NUM
        }
    }

    /**
     * E.g. "5" gives a 5 second level wait, while "0" or "x" give 2.
     */
    private fun parseLoadInterval(adConfig: AdConfigItemBean) {
        var interval = try {
            if (adConfig.requestInterval != null) {
                adConfig.requestInterval.toLong()
            } else {
                DEFAULT_LOAD_INTERVAL
            }
        } catch (ignored: NumberFormatException) {
            DEFAULT_LOAD_INTERVAL
        }
        loadInterval = if (interval > 0) interval else DEFAULT_LOAD_INTERVAL
    }
}
