/*
 * Adds timed loading to the banner base. startLogic either calls loadAd once or, when repeat is
 * on, starts a one-second RxJava interval that counts ticks and calls loadAd every mRepeatSpace
 * ticks while the state is WORKING. Subclasses override loadAd and report back through
 * loadAdSuccess or loadAdFail, which both return the state to WORKING. A failure can also schedule
 * a one-shot retry after mReloadSpace seconds, up to mMaxRequestCount times. setRepeat must be
 * called before startLogic, because the repeat flag is read only when loading starts.
 */
package com.jalnoren.base

import android.content.Context
import com.jalnoren.plugins.pao.AdManagerPao
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.TimeUtil
import java.util.concurrent.TimeUnit
import rx.Observable
import rx.Subscription
import rx.functions.Action1
import rx.schedulers.Schedulers

abstract class BaseRetryBanner
/**
 * 构造方法
 */
(context: Context) : BaseBaseBanner(context) {

    //是否重试
    private var mIsReloadWhenError = false

    //是否重复循环
    private var mIsRepeat = false

    //重复间隔
    private var mRepeatSpace = 30L

    // Ticks counted since the last repeat load; reset to 0 on start, success and failure.
    private var  mCurrentRepeatTime = 0
    //重试间隔
    private var mReloadSpace = 6L


    //最大重试次数
    private var mMaxRequestCount = 2
    //计时器
    private var mAdLoader: Subscription? = null
    //重试计时器
    private var mRepeatLoader: Subscription? = null

    //当前请求次数
    private var mAdRequestCount = 0


    //日志
    private val TAG = "BaseRetryBanner"

    /**
     * 设置错误重试相关（不继续重复间隔）
     * 备注：多次调用错误重试最后一次有效
     *
     * @param isReload 获取广告失败之后是否需要重新请求
     */
    fun setReloadWhenError(isReload: Boolean): BaseRetryBanner {
        return setReloadWhenError(isReload, 0)
    }

    /**
     * 设置错误重试相关（设置了继续重复间隔）
     * 备注：多次调用错误重试最后一次有效
     *
     * @param isReload    获取广告失败之后是否需要重新请求
     * @param reloadSpace 错误重试间隔(秒)
     */
    private fun setReloadWhenError(isReload: Boolean, reloadSpace: Int): BaseRetryBanner {
        mIsReloadWhenError = isReload
        // Non-positive spaces keep the current value, so the public overload, which passes 0,
        // leaves the 6-second default.
        if (reloadSpace != 0 && reloadSpace > 0) {
            mReloadSpace = reloadSpace.toLong()
        }
        return this
    }

    /**
     * 设置继续循环相关（不继续重复间隔）
     * 备注：多次调用循环最后一次有效
     *
     * @param isRepeat 是否需要继续循环
     */
    fun setRepeat(isRepeat: Boolean): BaseRetryBanner {
        return setRepeat(isRepeat, 0)
    }

    /**
     * 设置继续循环相关（设置了重复间隔）
     * 备注：多次调用循环最后一次有效
     *
     * @param isRepeat    是否需要继续循环
     * @param repeatSpace 循环间隔(秒)
     */
    fun setRepeat(isRepeat: Boolean, repeatSpace: Int): BaseRetryBanner {
        mIsRepeat = isRepeat
        // As with reloading, 0 or negative keeps the previous space, 30 seconds by default.
        if (repeatSpace != 0 && repeatSpace > 0) {
            mRepeatSpace = repeatSpace.toLong()
        }
        return this
    }


    override fun startLogic() {
        startLogic(false)
    }

    /**
     * 逻辑处理
     *
     * @param isDelay 是否延时加载（循环请求时有效） true-延迟加载 false-马上加载
     */
    override fun startLogic(isDelay: Boolean) {
        BBLogUtil.baAd(TimeUtil.currentTime + " / " + TAG + " startLogic")
        startLoadAd(isDelay)
    }

    /**
     * 启动广告加载
     *
     * @param isDelay 是否延迟加载广告
     */
    private fun startLoadAd(isDelay: Boolean) {
        BBLogUtil.baAd("$tag startLoadAd:")

        // Starts only from NONE, so a repeated call while running is ignored; after onDestroy the
        // state is DESTROY and nothing starts until clearLoader resets it to NONE.
        if (mBannerState != BANNER_STATE_NONE) return

        BBLogUtil.baAd(TimeUtil.currentTime + " / " + TAG + " startLoadAd:")

        mCurrentRepeatTime = 0
        mBannerState = BANNER_STATE_WORKING
        //判断是否需要循环请求
        if (mIsRepeat) {
            //当广告未加载并且不延迟加载时，设置计时循环的当前时间，使第一次计时即加载
            mCurrentRepeatTime = if (mAdIsLoaded || isDelay) 0 else mRepeatSpace.toInt()
            if (mAdLoader != null)
                mAdLoader!!.unsubscribe()
            // With space 30 and no ad loaded, the counter starts at 30, the first tick makes it 31
            // ≥ 30 and loadAd runs; a loaded ad or isDelay waits the full 30 ticks. Cancelling any
            // earlier interval first keeps a single one ticking. loadAd runs on a background
            // scheduler thread, not the main thread.
            mAdLoader = Observable.interval(1, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .onBackpressureDrop()
                    .subscribe(Action1<Long> {
                        // In LOADING or PAUSE, ticks are skipped without counting, so the
                        // countdown resumes only after a result or onResume sets WORKING again.
                        if (mBannerState != BANNER_STATE_WORKING) {
                            return@Action1
                        }
                        mCurrentRepeatTime++
                        if (mCurrentRepeatTime >= mRepeatSpace) {
                            mCurrentRepeatTime = 0
                            loadAd()
                        }
                    }, Action1<Throwable> {  it.printStackTrace() })
        } else {
            loadAd()
        }
    }



    /**
     * 清除广告加载定时器
     */
    override fun clearLoader() {
        if (mAdLoader != null) {
            mAdLoader!!.unsubscribe()
        }
        mAdLoader = null

        if (mRepeatLoader != null) {
            mRepeatLoader!!.unsubscribe()
        }
        mRepeatLoader = null
        //状态恢复
        mBannerState = BANNER_STATE_NONE
    }

    /**
     * 加载广告方法，由子类进行具体实现
     */
    override fun loadAd() {
        BBLogUtil.baAd(TimeUtil.currentTime + " / " + TAG + " loadAd")
        // LOADING stops the interval from counting and makes onPause ignore requests until a
        // result arrives.
        mBannerState = BANNER_STATE_LOADING
    }

    /**
     * 广告加载失败
     */
    override fun loadAdFail(errorMsg: String?) {
        BBLogUtil.baAd(TimeUtil.currentTime + " / " + TAG + " loadAdFail_" + errorMsg)
        // A failure reported after onDestroy is ignored, so no retry timer is created.
        if (mBannerState == BANNER_STATE_DESTROY) return
        mCurrentRepeatTime = 0
        // Back in WORKING the repeat interval counts again; with reload off and no ad ever loaded
        // the banner is removed, but an already loaded ad falls through to the retry path.
        mBannerState = BANNER_STATE_WORKING
        //判断广告是否设置重新请求
        //判断广告请求次数是否已经达到最大
        //如果广告已经加载成功，放弃重新请求
        if (!mIsReloadWhenError && !mAdIsLoaded) {
            //清除
            AdManagerPao.removeBanner(activityName)
            //不设置重新请求
            return
        }
        // With the default limit 2, the first two failures schedule retries (count 1, then 2); the
        // third either resets the count, if an ad loaded before, or removes the banner for
        // activityName.
        if (mAdRequestCount >= mMaxRequestCount) {
            if (mAdIsLoaded) {
                mAdRequestCount = 0
            } else {
                AdManagerPao.removeBanner(activityName)
            }
            return
        }

        //请求次数加1
        mAdRequestCount += 1
        //每隔多久请求一次
        if (mRepeatLoader != null) {
            mRepeatLoader!!.unsubscribe()
        }
        // One-shot retry after mReloadSpace seconds, replacing any pending retry timer.
        mRepeatLoader = Observable.timer(mReloadSpace, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .subscribe({ loadAd() }) { throwable -> throwable.printStackTrace() }
    }

    override fun explore() {

    }

    /**
     * 当广告请求成功后
     */
    override fun loadAdSuccess() {
        BBLogUtil.baAd(TimeUtil.currentTime + " / " + TAG + " loadAdSuccess")
        // Resetting the count gives later failures a fresh set of mMaxRequestCount retries.
        mAdIsLoaded = true
        mAdRequestCount = 0
        mCurrentRepeatTime = 0
        mBannerState = BANNER_STATE_WORKING
    }

    /**
     * 销毁banner时调用此方法
     */
    override fun onDestroy() {
        BBLogUtil.baAd("${TimeUtil.currentTime} / $TAG onDestroy")
        // clearLoader sets NONE, so DESTROY has to be written after it to block restarts and late
        // failures.
        clearLoader()
        //标志位
        mBannerState = BANNER_STATE_DESTROY
    }

    override fun onDetachedFromWindow() {
        onDestroy()
        super.onDetachedFromWindow()
    }

    /**
     * 暂停banner时调用此方法
     */
    override fun onPause() {
        BBLogUtil.baAd("${TimeUtil.currentTime} / $TAG onPause")
        // Pausing works only from WORKING, so a pause during LOADING is dropped and the later
        // result sets WORKING.
        if (mBannerState != BANNER_STATE_WORKING) return
        mBannerState = BANNER_STATE_PAUSE
    }

    /**
     * banner恢复时调用此方法
     */
    override fun onResume() {
        BBLogUtil.baAd("${TimeUtil.currentTime} / $TAG onResume")
        if (mBannerState != BANNER_STATE_PAUSE) return
        mBannerState = BANNER_STATE_WORKING
    }



}
