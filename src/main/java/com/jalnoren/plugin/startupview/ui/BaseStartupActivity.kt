/*
 * Hosts the startup screen that shows an open-screen ad. initView inflates the layout, has
 * ActivityStartupSystem build the startup view and adds it into the parentFl container. It then
 * either resumes the ad at once or waits for a preload request to finish. The activity's pause,
 * resume, fold-change and destroy callbacks are forwarded to that same startup system. The startup
 * system closes the screen through the finish lambda it is given. findCachedView keeps found views
 * in a map keyed by id, so findViewById runs once per id.
 */
package com.jalnoren.plugin.startupview.ui

import android.view.View
import com.jalnoren.ad.BBADResponse
import com.jalnoren.ad.IADPollingRequestListener
import com.jalnoren.base.BaseAppActivity
import com.jalnoren.plugin.startupview.R
import com.jalnoren.plugin.startupview.managers.ActivityStartupSystem
import com.jalnoren.plugin.startupview.managers.DataHandler
import com.jalnoren.plugins.pao.AdManagerPao
import com.jalnoren.utils.RxBus
import com.jalnoren.utils.UIUtil
import com.superdo.magina.autolayout.widget.AutoFrameLayout

/**
 * 开屏界面
 */

open class BaseStartupActivity : BaseAppActivity() {

    private val tag = "StartupActivity_TAG"

    /**
     * Built lazily on first use in initView. The lambda is how the startup system closes this
     * activity.
     */
    private val startupSystem by lazy {
        ActivityStartupSystem {
            finish()
        }
    }

    override fun setScreenRotation() {}

    override fun initContentView(): View {
        return View.inflate(this, R.layout.activity_start_up, null)
    }

    override fun initView() {
        startupSystem?.apply {
            DataHandler.loadAdData()
            createView(this@BaseStartupActivity)
            (findCachedView(R.id.parentFl) as AutoFrameLayout).addView(getStartupView())
            // With ad data already present it resumes at once. Otherwise it preloads an
            // open-screen ad, and on failure or success alike it reloads the data and resumes on
            // the UI thread. Either way the screen moves on.
            if (DataHandler.isAd()) {
                onADResume()
            } else {
                AdManagerPao.preloadOpenScreen(object : IADPollingRequestListener {
                    override fun onFail() {
                        UIUtil.postTaskSafely {
                            //如果请求广告失败，重新判断是否有广告
                            DataHandler.loadAdData()
                            onADResume()
                        }
                    }

                    override fun onSucceed(bbADResponse: BBADResponse) {
                        UIUtil.postTaskSafely {
                            //如果请求广告成功，重新判断是否有广告
                            DataHandler.loadAdData()
                            onADResume()
                        }
                    }
                }, 2)
            }
        }
    }

    override fun isAdaptFold(): Boolean {
        return true
    }

    override fun onFoldChange(isChangeToPad: Boolean) {
        startupSystem?.refreshView(isChangeToPad)
    }

    override fun onPause() {
        super.onPause()
        startupSystem?.onADPause()
        RxBus.get().post("MAGIC_VIEW_IS_JUMP_ACTIVITY_LIFECYCLE", false)

    }

    override fun onResume() {
        super.onResume()
        startupSystem?.onADShow()
    }

    override fun onDestroy() {
        super.onDestroy()
        startupSystem?.destroyView()
    }

    /**
     * Created on the first lookup. A null result is stored too, but the null check below treats it
     * as a miss, so that id is searched again next time.
     */
    private var viewCache: HashMap<Int, View?>? = null
    /**
     * Example: the first call for parentFl runs findViewById and stores the view, and later calls
     * return the stored view without searching.
     */
    open fun findCachedView(resid: Int): View? {
        if (viewCache == null) {
            viewCache = hashMapOf()
        }
        var cachedView = viewCache!![resid]
        if (cachedView == null) {
            cachedView = findViewById(resid)
            viewCache!![resid] = cachedView
        }
        return cachedView
    }

    open fun clearViewCache() {
        viewCache?.clear()
    }
}
