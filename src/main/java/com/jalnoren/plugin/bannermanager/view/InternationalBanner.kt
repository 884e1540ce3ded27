/*
 * Holds one advertiser adapter at a time in a retrying banner container and swaps its banner view
 * in place. With no adapter, or one of format "5", the constructor starts the repeat loop. With
 * any other adapter it shows that adapter and clears the loader. setAdapter destroys the old
 * banner, reports a close for it, adds the new view, reports exposure and marks the ad loaded.
 * loadAd takes a loaded adapter from BannerHelper and posts setAdapter, and the lifecycle
 * overrides forward pause, resume and destroy to the current banner.
 */
package com.jalnoren.plugin.bannermanager.view

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import com.jalnoren.base.BaseRetryBanner
import com.jalnoren.listeners.BBAdListener
import com.jalnoren.plugin.bannermanager.base.BaseAdvertiserAdapter
import com.jalnoren.plugin.bannermanager.base.BaseAdvertiserBanner
import com.jalnoren.plugin.bannermanager.common.BannerHelper
import com.jalnoren.utils.UIUtil

/**
 * Described:国际横幅广告类
 */
class InternationalBanner(context: Context, adapter: BaseAdvertiserAdapter?, listener: BBAdListener?) :
    BaseRetryBanner(context) {

    /**
     * Null until the first setAdapter call, and loadAd keeps looking for an adapter while it is
     * null.
     */
    private var currentAdapter: BaseAdvertiserAdapter? = null
    private var currentBanner: BaseAdvertiserBanner? = null
    private val listener: BBAdListener? = listener

    init {
        //底部一定的间隙
        setPadding(UIUtil.dip2Px(2), 0, UIUtil.dip2Px(2), UIUtil.dip2Px(2))
        if (adapter == null) {
            setRepeat(true)
            startLogic(true)
        } else {
            setAdapter(adapter)
            // Format "5" keeps the repeat loop running so later loads can replace the adapter,
            // while other formats stay fixed.
            if ("5" == adapter.proxy.adInfo().adFormat) {
                setRepeat(true)
                startLogic(true)
            } else {
                clearLoader()
            }
        }
    }

    fun setAdapter(adapter: BaseAdvertiserAdapter) {
        if (currentAdapter != null) {
            // The background is set from the outgoing adapter's format, so the first adapter shown
            // leaves the background unchanged.
            if ("5" != currentAdapter!!.proxy.adInfo().adFormat) {
                //Banner 时
                setBackgroundColor(Color.parseColor("#66FFFFFF"))
            } else {
                setBackgroundColor(Color.TRANSPARENT)
            }
            val currentListener = listener
            if (currentListener != null) {
                val oldIns = checkNotNull(
                    currentAdapter
                )
                currentListener.onAdClose(oldIns.proxy.adProvider(), oldIns.proxy.adInfo().adUnitId)
            }
            // The old banner is destroyed and its views removed before the new view is added, so
            // the container holds one ad view.
            currentBanner?.onDestroy()
            removeAllViews()
        }
        currentBanner = adapter.createBanner()
        val banner = currentBanner
        if (banner != null) {
            addView(banner.getAdView())
        }
        adapter.show()
        val currentListener = listener
        if (currentListener != null) {
            val newIns = checkNotNull(
                adapter
            )
            currentListener.onAdExplore(
                newIns.proxy.adProvider(),
                newIns.proxy.adInfo().adUnitId,
                newIns.proxy.adInfo().adFormat
            )
        }
        setAdIsLoaded()
        // Assigned only after show and the exposure callback, and from here loadAd's format check
        // reads this adapter.
        currentAdapter = adapter
        // Only the grandparent ViewGroup's visibility is set, and only when the ad is already
        // showing.
        if (adIsShow) {
            //如果被显示出来了，需要显示
            val parentView: ViewParent? = parent
            if (parentView != null) {
                val grandParentView: ViewParent? = parentView.parent
                if (grandParentView != null && grandParentView is ViewGroup) {
                    grandParentView.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun loadAd() {
        super.loadAd()
        // Replaces the ad only when none is set or the current one is format "5", otherwise it
        // stops the loader.
        if (currentAdapter == null || "5" == currentAdapter!!.proxy.adInfo().adFormat) {
            val adapter = BannerHelper.findLoadedAdapter()
            if (adapter != null) {
                // loadAdSuccess runs before setAdapter inside the same posted task.
                UIUtil.postTaskSafely(Runnable {
                    loadAdSuccess()
                    setAdapter(adapter)
                })
            } else {
                loadAdFail("View is Empty")
            }
        } else {
            clearLoader()
        }
    }

    override fun onDetachedFromWindow() {
        // currentAdapter is not cleared here, so it still refers to this adapter after detach.
        val oldIns = currentAdapter
        if (oldIns != null) {
            val currentListener = listener
            if (currentListener != null) {
                currentListener.onAdClose(oldIns.proxy.adProvider(), oldIns.proxy.adInfo().adUnitId)
            }
        }
        currentBanner?.onDestroy()
        super.onDetachedFromWindow()
    }

    override fun onPause() {
        super.onPause()
        currentBanner?.onPause()
    }

    override fun onResume() {
        super.onResume()
        currentBanner?.onResume()
    }
}
