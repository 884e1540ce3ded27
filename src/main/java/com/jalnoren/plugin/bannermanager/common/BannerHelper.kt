/*
 * Keeps one ordered list of banner ad adapters built from config items and loads them one at a
 * time as a fallback chain. It hands out banner views that either show a ready ad at once or wait
 * for one. loadAds builds the list and starts loading. loadAdByIndex tries the adapter at
 * loadingIndex, and the shared callback moves the index on after a failure or resets it to -1
 * after a success or when the list runs out. createBanner gives a view the first ready adapter, or
 * parks it in currentBanner until a later onAdLoaded fills it. All state lives in this object, so
 * every banner shares one listener and one loading chain.
 */
package com.jalnoren.plugin.bannermanager.common

import android.view.View
import com.jalnoren.app.App
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.listeners.BBAdListener
import com.jalnoren.plugin.bannermanager.advertiser.adapter.AdmobAdapter
import com.jalnoren.plugin.bannermanager.advertiser.proxy.AdmobProxy
import com.jalnoren.plugin.bannermanager.base.BaseAdvertiserAdapter
import com.jalnoren.plugin.bannermanager.base.BaseAdvertiserProxy
import com.jalnoren.plugin.bannermanager.view.InternationalBanner
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.UIUtil

/**
 * Describe: Banner帮助类（国际版）
 */
internal object BannerHelper {

    private const val TAG = "BannerManager"

    // Banner广告创建监听
    private var listener: BBAdListener? = null

    // 广告平台数据集合
    private val adapterList = ArrayList<BaseAdvertiserAdapter>()

    // 当前正在加载广告的位置索引
    private var loadingIndex = -1

    // 当前需要创建视图的Banner广告
    private var currentBanner: InternationalBanner? = null

    /**
     * 加载广告
     */
    fun loadAds(ads: List<AdConfigItemBean>?) {
        // Null or empty config leaves the existing adapter list and loading state untouched.
        if (null == ads || ads.isEmpty()) {
            BBLogUtil.baAd("$TAG:广告数据为空")
            return
        }
        // 创建平台处理类
        buildAdapters(ads)
        // 加载广告
        startLoading()
    }

    /**
     * 开始加载广告
     */
    fun startLoading() {
        // findLoadedAdapter also calls this, so it must cope with an empty list, for example
        // before loadAds has run.
        if (adapterList.isEmpty()) {
            BBLogUtil.baAd("$TAG:广告加载异常，广告处理未完成")
            return
        }
        // loadingIndex is -1 only when idle. Any other value means a chain is running, so a second
        // caller does not restart it from the first adapter.
        if (loadingIndex != -1) {
            BBLogUtil.baAd("$TAG:广告正在加载中，位置:$loadingIndex")
            return
        }
        BBLogUtil.baAd("$TAG:广告开始加载，位置:$loadingIndex")
        loadAdByIndex()
    }

    /**
     * 创建Banner广告
     */
    fun createBanner(listener: BBAdListener): View? {
        // The listener is stored even when no banner is returned. It replaces any earlier one, so
        // only the latest caller gets the forwarded callbacks.
        this.listener = listener
        if (adapterList.isEmpty()) {
            BBLogUtil.baAd("$TAG:广告数据为空")
            return null
        }
        // 查询已经加载好广告的适配器
        val loadedAdapter = findLoadedAdapter()
        // Each banner gets its own callback object, but all of them forward to the shared listener
        // and drive the same loadingIndex.
        val banner = InternationalBanner(App.get(), loadedAdapter, createLoadAdCallback())
        // Only a banner without an ad is remembered. A later createBanner call with nothing loaded
        // replaces it, so only the newest waiting banner gets filled.
        currentBanner = if (null == loadedAdapter) {
            // 保存Banner控件，等待广告加载完成时，设置适配器
            banner
        } else {
            null
        }
        return banner
    }

    /**
     * 查询加载完成，有缓存广告的适配器
     */
    fun findLoadedAdapter(): BaseAdvertiserAdapter? {
        // Scans in config order, so the earliest ready adapter wins even if a later one finished
        // loading first.
        for (i in adapterList.indices) {
            val adapter = adapterList[i]
            // A non-null createBanner() result is taken as a ready ad. If none is ready, the
            // startLoading below starts the chain as a side effect, and the caller gets null.
            if (null != adapter.createBanner()) {
                return adapter
            }
        }
        // 开始加载广告
        startLoading()
        return null
    }

    /**
     * 构建广告加载监听对象
     */
    private fun createLoadAdCallback(): BBAdListener {
        return object : BBAdListener {
            override fun onAdRequest(type: String?, adMark: String?) {
                BBLogUtil.baAd("$TAG($type):onAdRequest $adMark")
                // 统计广告请求
                AnalyticsUtil.logExplore(type, adMark)
                // 回调外部
                listener?.onAdRequest(type, adMark)
            }

            override fun onAdLoaded(type: String?, adMark: String?) {
                BBLogUtil.baAd("$TAG($type):onAdLoaded $adMark")
                // 回调外部
                listener?.onAdLoaded(type, adMark)
                // 统计广告加载
                AnalyticsUtil.logLoadSuccess(type, adMark)
                // 广告加载完成
                finishLoading()
                // 广告加载完成，为等待中的Banner设置适配器
                if (null != currentBanner) {
                    // This runs as a posted task rather than inline. It rescans all adapters
                    // instead of using the one that fired, and it clears currentBanner only when a
                    // ready adapter is found.
                    UIUtil.postTaskSafely {
                        // 查询已经加载好广告的适配器
                        val loadedAdapter = findLoadedAdapter()
                        if (null != loadedAdapter) {
                            // 广告适配器赋值
                            currentBanner?.setAdapter(loadedAdapter)
                            currentBanner = null
                        }
                    }
                }
            }

            override fun onAdFailedToLoad(
                type: String?,
                adMark: String,
                adError: String?,
            ) {
                // A failure moves on to the next adapter. For example, with three adapters,
                // failures at 0, 1 and 2 bring the index to 3, where loadAdByIndex ends the chain.
                BBLogUtil.baAd("$TAG($type):onAdFailedToLoad $adError")
                // 回调外部
                listener?.onAdFailedToLoad(type, adMark, adError)
                // 统计广告加载失败
                AnalyticsUtil.logLoadFailed(type, adMark, adError)
                // 广告加载失败，加载下一个广告
                loadingIndex++
                // 开始加载广告
                loadAdByIndex()
            }

            /**
             * Closing drops any banner still waiting, so a later load will not fill it.
             */
            override fun onAdClose(type: String?, adMark: String?) {
                BBLogUtil.baAd("$TAG($type):onAdClose $adMark")
                // 回调外部
                listener?.onAdClose(type, adMark)
                // 广告关闭，清空currentBanner
                currentBanner = null
            }

            override fun onAdClicked(type: String?, adMark: String?) {
                BBLogUtil.baAd("$TAG($type):onAdClicked $adMark")
                // 回调外部
                listener?.onAdClicked(type, adMark)
                // 统计广告点击
                AnalyticsUtil.logClick(type, adMark)
            }

            override fun onAdExplore(type: String?, adMark: String?, desc: String?) {
                BBLogUtil.baAd("$TAG($type):onAdExplore $adMark")
                // 回调外部
                listener?.onAdExplore(type, adMark, desc)
                // 记录广告展示
                AnalyticsUtil.logRequest(type, adMark)
                // 记录banner广告
                AnalyticsUtil.logBannerAd(type, adMark, desc)
            }
        }
    }

    /**
     * 加载广告
     */
    private fun loadAdByIndex() {
        // An idle value of -1 becomes 0, so a fresh chain starts at the first adapter.
        if (loadingIndex < 0) {
            loadingIndex = 0
        }
        // Running past the last adapter ends the chain with nothing loaded. The next startLoading
        // begins again at 0.
        if (loadingIndex >= adapterList.size) {
            BBLogUtil.baAd("$TAG:广告加载越界，位置:$loadingIndex")
            finishLoading()
            return
        }
        val adapter = adapterList[loadingIndex]
        // An adapter that already holds an ad ends the chain without making a new request.
        if (null != adapter.createBanner()) {
            BBLogUtil.baAd("$TAG:存在加载好广告，位置:$loadingIndex")
            finishLoading()
        } else {
            // 适配器开始加载广告
            BBLogUtil.baAd("$TAG:单个广告开始加载，位置:$loadingIndex")
            // The callback is attached before loadAd is posted, so the results of this load reach
            // the chain logic.
            adapter.start(createLoadAdCallback())
            UIUtil.postTaskSafely {
                adapter.loadAd()
            }
        }
    }

    /**
     * 广告加载完成
     */
    private fun finishLoading() {
        BBLogUtil.baAd("$TAG:广告加载结束")
        loadingIndex = -1
    }

    /**
     * 构建平台广告适配器
     */
    private fun buildAdapters(adList: List<AdConfigItemBean>) {
        // loadingIndex is kept. If a chain is running, the startLoading that follows in loadAds
        // returns early, and the running chain continues over the new list.
        adapterList.clear()
        for (adItem in adList) {
            // 创建代理类
            val adapter = createProxy(adItem)
            if (adapter != null) {
                // 检查是否可用
                val available = adapter.checkAvailable()
                // An item is kept only if it gets a proxy, reports itself available and maps to an
                // adapter. Config order is kept and sets the fallback priority.
                if (available) {
                    val advertiserAdapter = createAdapter(adapter)
                    if (null != advertiserAdapter) {
                        adapterList.add(advertiserAdapter)
                    }
                }
            }
        }
    }

    /**
     * 创建平台广告代理类
     */
    private fun createProxy(ad: AdConfigItemBean): BaseAdvertiserProxy? {
        var proxy: BaseAdvertiserProxy? = null
        // Only advertiserType "8" gets a proxy. Any other value is logged and skipped.
        when (ad.advertiserType) {
            "8" -> proxy = AdmobProxy(ad)
            else -> BBLogUtil.baAd("$TAG 广告类型不支持:" + ad.advertiserType)
        }
        return proxy
    }

    /**
     * 创建平台广告适配器类
     */
    private fun createAdapter(proxy: BaseAdvertiserProxy): BaseAdvertiserAdapter? {
        var adapter: BaseAdvertiserAdapter? = null
        // Mirrors createProxy. The type is read from the proxy's own config item, so both switches
        // must list the same types or an available proxy is dropped.
        when (proxy.adConfigItem.advertiserType) {
            "8" -> adapter = AdmobAdapter(proxy)
        }
        return adapter
    }
}
