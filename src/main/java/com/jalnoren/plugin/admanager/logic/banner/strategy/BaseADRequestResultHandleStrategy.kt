/*
 * Holds the shared state and timers for one round of ad requests. Requests are registered through
 * addRequests. Each success or failure removes its matching entry and reports it, so an empty
 * currentRequestList means every request has returned. Two timers drive the round: a level timer
 * that calls onLevelTimeout, and a total timer that sets timedOut and then calls onTotalTimeout.
 * Subclasses decide what those timeouts and the result callbacks do. failAll and finishAsTimedOut
 * end the round directly, and reset prepares the object for another round.
 */
package com.jalnoren.plugin.admanager.logic.banner.strategy

import com.jalnoren.ad.BBADResponse
import com.jalnoren.ad.IADPollingRequestListener
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.plugin.admanager.logic.banner.logic.ThirdADStatistics
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.CollectionUtil
import com.jalnoren.utils.CountTimeHelp
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

abstract class BaseADRequestResultHandleStrategy(
    /**
     * 轮询方式名称
     */
    var pollingName: String,
) {

    /**
     * A copy-on-write list, so recordAdResult and the timeout handlers iterate over a snapshot
     * while entries are being removed.
     */
    var currentRequestList: CopyOnWriteArrayList<AdConfigItemBean> = CopyOnWriteArrayList()

    open var pollingListener: IADPollingRequestListener? = null

    //轮询结束状态
    internal var finished: Boolean = false

    //是否超时
    var timedOut: Boolean = false

    /**
     * Used here only in log messages and reset.
     */
    var levelIndex: Int = 0

    //默认优先级层级为无效值
    var priorityIndex: Int = -1

    var levelCount: Int = -1 //前置请求个数

    //当前层级超时时间，单位秒
    var levelTimeoutSeconds: Long = 2L

    protected var levelTimer: CountTimeHelp? = null

    //总请求超时时间，单位秒
    var totalTimeoutSeconds: Long = 10L

    protected var totalTimer: CountTimeHelp? = null

    //处理当前层级超时回调
    var timeoutCallback: (() -> Unit)? = null

    var currentResponse: BBADResponse? = null //当前优先级广告相应对象

    /**
     * 重置当前所有状态
     */
    internal fun reset() {
        // Timers, pollingListener and timeoutCallback are left as they are, so a reused strategy
        // keeps its listener and timer objects. A new list is assigned rather than clearing the
        // old one, which leaves any earlier reference to the old list unchanged.
        currentRequestList = CopyOnWriteArrayList()
        finished = false
        timedOut = false
        levelIndex = 0
        priorityIndex = -1
        levelCount = -1
        currentResponse = null
    }

    /**
     * 开始当前层级倒计时
     */
    internal fun startLevelTimer() {
        // The timer is created on first use and then reused. Its max time and listener are set
        // again on every start, so a changed levelTimeoutSeconds takes effect at the next start;
        // the default 2 seconds becomes 2000 ms.
        levelTimer = levelTimer
            ?: CountTimeHelp.newCountDownHelp(TimeUnit.SECONDS.toMillis(levelTimeoutSeconds))
        levelTimer?.apply {
            setMaxCountTime(TimeUnit.SECONDS.toMillis(levelTimeoutSeconds))
            setOnCountListener(object : CountTimeHelp.OnCountListener {
                override fun onCount(time: Long, totalTime: Long, countNum: Long, pro: Float) {}

                override fun onFinish() {
                    BBLogUtil.ad("$pollingName 第$levelIndex" + "层请求等待时间结束")
                    onLevelTimeout()
                }
            })
            start()
        }
    }

    /**
     * 开始总倒计时
     */
    internal fun startTotalTimer() {
        // Same reuse pattern as the level timer; the default 10 seconds becomes 10000 ms.
        totalTimer = totalTimer
            ?: CountTimeHelp.newCountDownHelp(TimeUnit.SECONDS.toMillis(totalTimeoutSeconds))
        totalTimer?.apply {
            setMaxCountTime(TimeUnit.SECONDS.toMillis(totalTimeoutSeconds))
            setOnCountListener(object : CountTimeHelp.OnCountListener {
                override fun onCount(time: Long, totalTime: Long, countNum: Long, pro: Float) {}

                override fun onFinish() {
                    BBLogUtil.ad("$pollingName 总请求等待时间结束")
                    // timedOut is set before onTotalTimeout, so the subclass handlers already see
                    // it.
                    timedOut = true
                    onTotalTimeout()
                }
            })
            start()
        }
    }

    /**
     * 停止所有倒计时（停止，不是暂停）
     */
    internal fun stopAllTimers() {
        stopLevelTimer()
        stopTotalTimer()
    }

    /**
     * 停止当前层级倒计时
     */
    internal fun stopLevelTimer() {
        // Logs even when no level timer has been created yet, in which case nothing is stopped.
        levelTimer?.stop()
        BBLogUtil.ad("$pollingName 主动停止「第${levelIndex}层级倒计时」")
    }

    /**
     * 停止总倒计时
     */
    internal fun stopTotalTimer() {
        totalTimer?.stop()
        BBLogUtil.ad("$pollingName 主动停止「总倒计时」")
    }

    /**
     * 处理总请求超时后回调
     */
    open fun onTotalTimeout() {
        // Requests still pending at the total timeout are reported as waterfall stops and then
        // dropped. A result that arrives later finds no match in recordAdResult and is not
        // reported again.
        if (!CollectionUtil.isEmpty(currentRequestList)) {
            for (item in currentRequestList) {
                ThirdADStatistics.recordAdEvent(item, ThirdADStatistics.FillUseTimetype.WATERFALL_STOP_VALUE)
            }
            currentRequestList.clear()
        }
    }

    /**
     * 处理当前层级超时回调
     */
    open fun onLevelTimeout() {

    }

    /**
     * 添加前置请求列表数据
     */
    fun addRequests(list: List<AdConfigItemBean>) {
        currentRequestList.addAll(list)
    }

    /**
     * 记录请求结果
     */
    private fun recordAdResult(config: AdConfigItemBean, isSuccess: Boolean) {
        // Only the first entry that AdConfigItemBean.isEqual matches is reported and removed. A
        // result with no match, for example after a timeout has cleared the list, is ignored.
        val iterator = currentRequestList.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            if (AdConfigItemBean.isEqual(item, config)) {
                if (isSuccess) {
                    ThirdADStatistics.recordAdEvent(config, ThirdADStatistics.FillUseTimetype.SUCCESS_VALUE)
                } else {
                    ThirdADStatistics.recordAdEvent(config, ThirdADStatistics.FillUseTimetype.FAILED_VALUE)
                }
                currentRequestList.remove(item)
                break
            }
        }
    }

    /**
     * 请求成功后回调
     *@param adConfigItemBean 请求配置数据对象
     *@param bbADResponse 请求结果对象
     */
    open fun onRequestSucceed(adConfigItemBean: AdConfigItemBean, bbADResponse: BBADResponse) {
        // Subclasses call super first, so their emptiness checks on currentRequestList already
        // exclude this request.
        recordAdResult(adConfigItemBean, true)
    }

    /**
     * 请求失败后回调
     * @param adConfigItemBean 请求配置数据对象
     */

    open fun onRequestFail(adConfigItemBean: AdConfigItemBean) {
        recordAdResult(adConfigItemBean, false)
    }

    /**
     * 回调失败
     */
    fun failAll() {
        // finished is set before the listener is told, so the subclasses destroy or ignore results
        // that arrive afterwards.
        finished = true
        stopAllTimers()
        pollingListener?.onFail()
    }


    /**
     * 主动停止，上报并清空未返回的请求
     */
    fun finishAsTimedOut() {
        // Unlike failAll, this does not notify the listener. Pending requests are reported with
        // DISPLAY_REMOVE_STOP_VALUE and then cleared.
        timedOut = true
        finished = true
        stopAllTimers()
        //上报中止
        if (!CollectionUtil.isEmpty(currentRequestList)) {
            for (item in currentRequestList) {
                ThirdADStatistics.recordAdEvent(item, ThirdADStatistics.FillUseTimetype.DISPLAY_REMOVE_STOP_VALUE)
            }
            currentRequestList.clear()
        }
    }
}
