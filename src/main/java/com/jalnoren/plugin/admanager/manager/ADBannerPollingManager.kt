/*
 * Runs a timed, repeating banner ad request cycle that picks between a standard waterfall and
 * explore waterfalls (B1, B2, B3), then shows the results in a BannerItem. updateConfigItems must
 * run first: it stores the standard list and copies B1/B2/B3 lists from the first item.
 * startRequest then merges all lists into allConfigs, freezes blacklisted entries and starts a
 * countdown. Each round runs LoopStartRequest on ThreadManager, which unfreezes expired entries
 * and chooses a waterfall by the first item's bannerType. onFinish/onPrepare pause and resume the
 * countdown, and release tears everything down on ThreadManager.
 */
package com.jalnoren.plugin.admanager.manager

import android.view.View
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import com.jalnoren.ad.BBADResponse
import com.jalnoren.ad.IADPollingRequestListener
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.managers.ThreadManager
import com.jalnoren.plugin.admanager.helper.BannerHelper
import com.jalnoren.plugin.admanager.logic.banner.BannerItem
import com.jalnoren.plugin.admanager.logic.banner.PreventBannerManger
import com.jalnoren.plugin.admanager.logic.banner.logic.ADPollingBannerLogic
import com.jalnoren.plugin.admanager.logic.banner.strategy.ADRequestResultHandleFastStrategy
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.CollectionUtil
import com.jalnoren.utils.CountTimeHelp
import com.jalnoren.utils.ScreenUtil
import com.jalnoren.utils.ThirdAdUtil
import com.jalnoren.utils.UIUtil
import com.jalnoren.widgets.Rotate3dAnimation
import com.ralbetec.jalnoren.base.proxy.AnalysisManager

/**
 * Banner 轮播管理类
 * 负责分类请求 Banner
 */
object ADBannerPollingManager : BaseADPollingManager() {

    /** 30 秒，单位：毫秒 */
    const val RETRY_INTERVAL_MS = 30000L

    /** 30 秒，单位：毫秒 */
    const val REQUEST_INTERVAL_MS = 30000L

    /** 失败多少次后不再请求 */
    private const val MAX_FAIL_COUNT = 3

    /** 日志标识 */
    const val BANNER_TAG = "「Banner瀑布流」"

    /** 所有广告项列表 */
    internal var allConfigs: MutableList<AdConfigItemBean>? = null

    /** B1 广告配置列表 */
    private var bannerB1Configs: List<AdConfigItemBean>? = null

    /** B2 广告配置列表 */
    internal var bannerB2Configs: List<AdConfigItemBean>? = null

    /** B3 广告配置列表 */
    var bannerB3Configs: List<AdConfigItemBean>? = null

    /** 请求失败次数 */
    private var failCount = 0

    /** BannerA 轮播逻辑 - 标准 Banner */
    internal var bannerALogic: ADPollingBannerLogic? = null

    /** BannerB1 轮播逻辑 */
    internal var bannerB1Logic: ADPollingBannerLogic? = null

    /** BannerB2 轮播逻辑 */
    internal var bannerB2Logic: ADPollingBannerLogic? = null

    /** BannerB3 轮播逻辑 */
    internal var bannerB3Logic: ADPollingBannerLogic? = null

    /** 倒计时类 */
    private var countDownHelper: CountTimeHelp? = null

    /** 是否可请求 */
    internal var enabled = true

    /** banner 填充视图 */
    var bannerItem: BannerItem? = null

    /** 标准 Banner 广告 */
    internal var bannerResponse: BBADResponse? = null

    /** 是否已经显示 banner */
    internal var bannerShown = false

    /** 探索广告 */
    internal var fallbackResponse: BBADResponse? = null

    /** ui 类-设置关闭按钮回调 */
    var closeCallback: (() -> Unit)? = null

    /** 动画中 */
    internal var animating = false

    /** 是否暂停倒计时 */
    private var paused = false

    /**
     * 重置参数到可以从头开始轮播
     */
    internal fun reset() {
        // Stopping and dropping the helper makes the next startCountDown build a new one with
        // fresh timing; configs and logic objects are left untouched, and failCount goes back to 0
        // so recordFailure allows three more tries.
        countDownHelper?.stop()
        countDownHelper = null
        bannerShown = false
        enabled = true
        bannerResponse = null
        fallbackResponse = null
        paused = false
        animating = false
        failCount = 0
    }

    /**
     * 发起轮播流程
     */
    override fun startRequest() {
        // 判断广告平台列表是否为空
        if (CollectionUtil.isEmpty(adConfigItems)) {
            // With no standard configs no countdown is started, so no rounds run at all.
            return
        }
        // Merging comes before marking so the blacklist check covers all four lists, and both
        // finish before the first countdown can trigger a round.
        ThreadManager.getInstance().run {
            // 汇总所有广告配置并标记黑名单
            collectAllConfigs()
            allConfigs?.let { markBlacklistedConfigs(it) }
            // 首次进入倒计时
            startCountDown(CountDownType.TYPE_START)
        }

    }

    /**
     * 汇总标准、B1、B2、B3 的所有广告配置
     */
    internal fun collectAllConfigs() {
        // A null or empty list is replaced, then cleared and refilled in order standard, B1, B2,
        // B3 with duplicates kept; e.g. 2 standard plus 1 B3 config gives 3 entries.
        if (CollectionUtil.isEmpty(allConfigs)) {
            allConfigs = ArrayList()
        }
        allConfigs?.clear()
        adConfigItems?.let { allConfigs?.addAll(it) }
        bannerB1Configs?.let { allConfigs?.addAll(it) }
        bannerB2Configs?.let { allConfigs?.addAll(it) }
        bannerB3Configs?.let { allConfigs?.addAll(it) }
    }

    /**
     * 在后台线程执行一轮请求
     */
    internal fun loopStartRequest() {
        ThreadManager.getInstance().run(LoopStartRequest)
    }

    /**
     * 请求失败，计数并重新倒计时，达到上限后交给 BannerHelper 处理
     */
    internal fun recordFailure() {
        // Example: the first and second failures restart the countdown as TYPE_START, the third
        // hides the banner and schedules nothing further; only reset() sets the count back to 0.
        failCount++
        BBLogUtil.ad("$BANNER_TAG 第${failCount}次失败")
        if (failCount == MAX_FAIL_COUNT) {
            bannerItem?.hideBanner()
            return
        }
        startCountDown(CountDownType.TYPE_START)
    }

    /**
     * 暂停轮播
     */
    override fun onFinish() {
        // The paused flag also stops startCountDown from starting the timer until onPrepare clears
        // it.
        paused = true
        countDownHelper?.stop()
        BBLogUtil.ad(BANNER_TAG + "暂停请求")
    }

    /**
     * 继续轮播
     */
    override fun onPrepare() {
        paused = false
        // Resumes the existing helper; if none has been created yet, nothing starts here.
        countDownHelper?.start()
        BBLogUtil.ad(BANNER_TAG + "继续请求")
    }

    /**
     * 标准 BannerA 轮播逻辑
     */
    fun requestStandardBanner(paraList: List<AdConfigItemBean>) {
        // 判断广告平台列表是否为空
        if (CollectionUtil.isEmpty(paraList)) {
            return
        }

        // 实例化轮播逻辑对象
        if (null == bannerALogic) {
            // Created once and reused across rounds until DestroyTask sets it back to null.
            bannerALogic = ADPollingBannerLogic("「BannerA瀑布流」")
        }

        // 轮播
        bannerALogic?.let {
            // Each round copies the manager's pollingName into the logic and gets a fresh result
            // strategy, so listeners from earlier rounds are not reused.
            it.pollingTag = pollingName
            // 实例化结果处理
            val strategy = ADRequestResultHandleFastStrategy(it.pollingName)
            strategy.pollingListener = ADBannerPollingManagerRequestStandardBannerHandleStrategyClosure1x1x1(strategy)
            it.start(paraList, strategy)
            // Records one analytics event per round, labelled with the waterfall kind.
            AnalysisManager.recordEvent("G59BB27D2_7591_5CF6_868D_37B8096F67C9", "banner")
        }
    }

    /**
     * 部分BannerB1轮播逻辑
     * 探索流程
     */
    internal fun requestBannerB1() {
        // 判断广告平台列表是否为空
        if (CollectionUtil.isEmpty(bannerB1Configs)) {
            // 没有 B1,直接显示标准banner
            showBanner(bannerResponse, null)
            // Without B1 configs the stored standard response is shown alone; if none is stored,
            // showBanner does nothing.
            return
        }

        // 实例化轮播逻辑对象
        if (null == bannerB1Logic) {
            bannerB1Logic = ADPollingBannerLogic("「BannerB1瀑布流」")
        }

        // 轮播
        bannerB1Logic?.let {
            it.pollingTag = pollingName
            // 实例化结果处理
            val strategy = ADRequestResultHandleFastStrategy(it.pollingName)
            // 监听返回
            strategy.pollingListener = (object : IADPollingRequestListener {

                // On success the standard response is shown together with the B1 response as its
                // explore part.
                override fun onSucceed(pBBADResponse: BBADResponse) {
                    logSuccess(strategy.pollingName, pBBADResponse)
                    showBanner(bannerResponse, pBBADResponse)
                }

                // On final failure only the standard response is shown.
                override fun onFail() {
                    BBLogUtil.ad("${strategy.pollingName}最终失败")
                    showBanner(bannerResponse, null)
                }
            })

            // 开始轮播
            it.start(bannerB1Configs!!, strategy)
            AnalysisManager.recordEvent("G59BB27D2_7591_5CF6_868D_37B8096F67C9", "bannerB1")
        }
    }

    /**
     * 探索 BannerB2轮播逻辑
     */
    internal fun requestBannerB2() {
        // 判断广告平台列表是否为空
        if (CollectionUtil.isEmpty(bannerB2Configs)) {
            // LoopStartRequest calls this only when B2 is non-empty; this guard covers other
            // callers, which get no request and no display.
            return
        }

        // 实例化轮播逻辑对象
        if (null == bannerB2Logic) {
            bannerB2Logic = ADPollingBannerLogic("「BannerB2瀑布流」")
        }

        // 轮播
        bannerB2Logic?.let {
            it.pollingTag = pollingName
            // 实例化结果处理
            val strategy = ADRequestResultHandleFastStrategy(it.pollingName)
            strategy.pollingListener = ADBannerPollingManagerRequestBannerB2HandleStrategyClosure1x1x1(strategy)
            it.start(bannerB2Configs!!, strategy)
            AnalysisManager.recordEvent("G59BB27D2_7591_5CF6_868D_37B8096F67C9", "bannerB2")
        }
    }

    /**
     * 探索 BannerB3 轮播逻辑
     */
    internal fun requestBannerB3() {

        // 横竖屏判断
        if (!ScreenUtil.isOrientationLandscape()) {
            // B3 is requested only in landscape orientation; in portrait the call does nothing.
            return
        }
        // 判断广告平台列表是否为空
        if (CollectionUtil.isEmpty(bannerB3Configs)) {
            return
        }

        // 实例化对象
        if (null == bannerB3Logic) {
            bannerB3Logic = ADPollingBannerLogic("「BannerB3瀑布流」")
        }


        // 轮播
        bannerB3Logic?.let { logic ->
            logic.pollingTag = pollingName
            // 实例化结果处理
            val strategy = ADRequestResultHandleFastStrategy(logic.pollingName)

            // 监听返回
            strategy.pollingListener = ADBannerPollingManagerRequestBannerB3HandleStrategyClosure1x1x1(strategy)
            // 开始轮播
            logic.start(bannerB3Configs!!, strategy)
            AnalysisManager.recordEvent("G59BB27D2_7591_5CF6_868D_37B8096F67C9", "bannerB3")
        }
    }

    /**
     * 加载成功弹出
     * @param pBBResponse 标准广告
     * @param exploreBBResponse 探索广告
     */
    internal fun showBanner(
        pBBResponse: BBADResponse?,
        exploreBBResponse: BBADResponse? = null
    ) {
        // 填充视图为空
        if (bannerItem == null) {
            return
        }
        // 如果没有返回
        if (pBBResponse == null) {
            // A non-null response is saved to bannerResponse before posting, which is what
            // requestBannerB1's callbacks later show; the display closure runs on the UI thread
            // through postTaskSafely.
            return
        }
        // 标准广告
        bannerResponse = pBBResponse
        // 显示
        UIUtil.postTaskSafely(ADBannerPollingManagerShowBannerClosure(pBBResponse, exploreBBResponse))
    }

    /**
     * 开始计时
     * @param type 类型 1：首次进入 2：轮询
     */
    internal fun startCountDown(type: Int) {
        // 计时时间
        val countDownTime = ADBannerPollingManagerStartCountDownClosure(type)
        // 实例化计时类
        if (null == countDownHelper) {
            // The helper is built only on the first call; later calls reuse it and just swap the
            // listener and max time, e.g. a TYPE_START helper is retargeted for TYPE_LOOP.
            countDownHelper = CountTimeHelp.newCountDownHelp(countDownTime())
        }
        // 计时回调
        countDownHelper?.setOnCountListener(ADBannerPollingManagerStartCountDownClosure2(type))
        // 设置总时间
        countDownHelper?.setMaxCountTime(countDownTime())
        // 是否暂停
        if (paused) {
            // While paused the timer is configured but not started; onPrepare starts it.
            return
        }
        // 进入倒计时
        countDownHelper?.start()
    }

    /**
     * 如果 banner 开始动画，没有及时移除，此时显示 banner-B3
     */
    internal fun showBannerB3() {
        // 没有探索 banner
        if (fallbackResponse == null) {
            // All guards must pass: explore response present, view present, banner already shown,
            // an animation running, and B3 not yet visible.
            return
        }
        // 没有填充视图
        val bannerItem = bannerItem ?: return
        // 如果还没有显示
        if (!bannerShown) {
            return
        }
        // 如果不在动画中
        if (!animating) {
            return
        }

        // 如果已经显示了
        if (bannerItem.bannerB3Layout?.visibility == View.VISIBLE) {
            // Skips replaying the slide when B3 is already on screen.
            return
        }

        // 播放入场动画
        UIUtil.postTaskSafely { slideInBanner() }
    }

    /**
     * B3 滑动入场动画
     */
    internal fun slideInBanner() {
        // 显示 B3
        bannerItem?.bannerB3Layout?.let { bannerLayout ->
            bannerLayout.visibility = View.VISIBLE
            // X moves from minus one full own width to 0, sliding the layout in from the left; Y
            // stays at 0.
            val translateAnimation = TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, -1.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f
            )
            // Lasts 250 ms at constant speed, and fillAfter keeps the layout at its end position.
            translateAnimation.duration = 250
            translateAnimation.fillAfter = true
            translateAnimation.interpolator = LinearInterpolator()
            bannerLayout.startAnimation(translateAnimation)
        }
    }

    /**
     * 请求前，解除黑名单，并根据广告类型选择请求
     * 标准和探索两种
     */
    private object LoopStartRequest : Runnable {

        /**
         * Expired blacklist entries are unfrozen first so they can take part in this round.
         */
        override fun run() {
            // 解除过期黑名单
            allConfigs?.let { unblockConfigs(it) }
            // 开始轮播，根据广告类型选择轮播流程
            adConfigItems?.let {
                // Only the first item's bannerType decides the flow; values other than 0 and 1
                // start no request.
                when (it[0].bannerType) {
                    1 -> {
                        // For type 1 without B2 the first item is skipped; e.g. a list of 4 polls
                        // items at indexes 1 to 3.
                        if (CollectionUtil.isEmpty(bannerB2Configs)) {
                            // 标准
                            requestStandardBanner(it.subList(1, it.size))
                        } else {
                            // 探索
                            requestBannerB2()
                        }
                    }

                    // Type 0 polls the whole standard list, first item included.
                    0 -> {
                        // 标准
                        requestStandardBanner(it)
                    }
                }
            }
        }
    }

    /**
     * 显示探索 banner 动画
     */
    internal fun startExploreAnimation() {
        // The flag is cleared before the animation starts, so showBannerB3 skips B3 until the flag
        // is set again.
        animating = false

        // 中心点旋转
        val horizontalCenter = UIUtil.dip2Px(185)
        // Pivot point is 185 dp by 25 dp, converted to pixels for the animation.
        val verticalCenter = UIUtil.dip2Px(25)

        // Built with -90 and 0f, runs for 1000 ms at constant speed and holds its final state.
        val rotation = Rotate3dAnimation(-90, 0f, horizontalCenter, verticalCenter)
        rotation.duration = 1000
        rotation.fillAfter = true
        rotation.interpolator = LinearInterpolator()
        rotation.setAnimationListener(ADBannerPollingManagerStartExploreAnimationClosure())
        // 开启动画
        bannerItem?.rootLayout?.startAnimation(rotation)
    }

    /**
     * 释放资源
     */
    override fun release() {
        // 销毁
        ThreadManager.getInstance().run(DestroyTask)
    }

    /**
     * 停止并释放所有轮播逻辑，重置状态
     */
    private object DestroyTask : Runnable {

        override fun run() {
            // reset() runs first so the countdown stops before any logic is paused; the nulled
            // logic objects are recreated on the next request, while the config lists stay in
            // place.
            reset()
            bannerALogic?.pausePolling()
            bannerB1Logic?.pausePolling()
            bannerB2Logic?.pausePolling()
            bannerB3Logic?.pausePolling()
            bannerALogic = null
            bannerB1Logic = null
            bannerB2Logic = null
            bannerB3Logic = null
            allConfigs?.clear()
        }
    }

    /**
     * 解除黑名单
     * @param listToRemove 全量广告配置
     */
    internal fun unblockConfigs(listToRemove: List<AdConfigItemBean>) {
        // 解除黑名单
        if (CollectionUtil.isEmpty(listToRemove)) {
            // Returning here also skips removeExpiredBlackList, so expired entries stay in the
            // manager's list until a later call with a non-empty list.
            return
        }

        // 移除所有过期的黑名单
        val expiredList = PreventBannerManger.getInstance().removeExpiredBlackList()

        // 如果过期列表为空
        if (CollectionUtil.isEmpty(expiredList)) {
            return
        }

        // 过期广告解除黑名单
        for (bbResponse in expiredList) {
            // Null entries in the expired list are skipped.
            if (null == bbResponse) {
                continue
            }
            // 遍历移除黑名单
            for (config in listToRemove) {
                // 如果是同一广告，则移除黑名单
                if (AdConfigItemBean.isEqual(bbResponse, config)) {
                    config.localIsInBlack = false
                    BBLogUtil.ad("广告移除黑名单, " + ThirdAdUtil.getThirdAdTag(config))
                    // Only the first matching config for each expired entry is unfrozen; a
                    // duplicate later in the list stays frozen.
                    break
                }
            }
        }
    }

    /**
     * 将黑名单中的广告标记为冻结
     * @param listToBlock 全量广告配置表
     */
    internal fun markBlacklistedConfigs(listToBlock: List<AdConfigItemBean>) {
        // 如果广告配置列表为空
        if (CollectionUtil.isEmpty(listToBlock)) {
            // An empty config list leaves every entry's flag as it was.
            return
        }

        // 黑名单列表
        val intercepList = PreventBannerManger.getBlackList()

        // 如果黑名单列表为空
        if (CollectionUtil.isEmpty(intercepList)) {
            return
        }

        // Each blacklist rule freezes at most one config, the first one that isEqual matches
        // against the rule's config bean.
        for (rule in intercepList) {
            // 广告为空
            val preventResponse = rule ?: continue

            for (config in listToBlock) {
                // 如果是同一广告，则冻结它
                if (AdConfigItemBean.isEqual(preventResponse.adConfigItemBean, config)) {
                    config.localIsInBlack = true
                    BBLogUtil.ad("冻结住它，广告在黑名单中：" + ThirdAdUtil.getThirdAdTag(config))
                    // Stops at the first match, so duplicate configs after it keep their current
                    // flag.
                    break
                }
            }
        }
    }

    /**
     * 更新配置信息
     * @param list 广告配置列表
     */
    override fun updateConfigItems(list: MutableList<AdConfigItemBean>) {
        // super runs first so adConfigItems holds the new list; if it is empty the method returns
        // without resetting.
        super.updateConfigItems(list)
        if (CollectionUtil.isEmpty(adConfigItems)) {
            return
        }
        // 重置参数到可以从头开始轮播
        reset()
        // 判断广告是否存在探索
        val bannerItem = list[0]
        // Only bannerType 1 replaces B1 and B2, so other types keep whatever lists were stored
        // before; B3 is always taken from the first item.
        if (bannerItem.bannerType == 1) {
            // 探索广告初始化
            bannerB1Configs = bannerItem.bannerB1ConfigList
            bannerB2Configs = bannerItem.bannerB2ConfigList
        }
        bannerB3Configs = bannerItem.bannerB3ConfigList
    }

    /**
     * 倒计时类型
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class CountDownType {
        /**
         * Plain Int constants passed as the type to startCountDown; the annotation is kept only in
         * source.
         */
        companion object {
            /** 首次开始 */
            const val TYPE_START = 1
            /** 轮询开始 */
            const val TYPE_LOOP = 2
        }
    }
}
