/*
 * Acts as a splash-ad listener that builds and drives one StartupView. createView chooses a video
 * view only for an ad whose first material is video on a non-vertical screen. Otherwise it builds
 * an image view that shows third-party ads through AdManagerPao with this listener, and both kinds
 * get closeListen. Showing the ad pauses the view, pausing resumes it and resuming starts it,
 * while onADDismiss calls closeListen at most once.
 */
package com.jalnoren.plugin.startupview.managers

import android.content.Context
import com.jalnoren.ad.BBADSplashActionListener
import com.jalnoren.app.App
import com.jalnoren.bean.ADMaterialType
import com.jalnoren.plugin.startupview.widget.StartupImageView
import com.jalnoren.plugin.startupview.widget.StartupVideoView
import com.jalnoren.plugin.startupview.widget.StartupView
import com.jalnoren.plugins.pao.AdManagerPao
import com.jalnoren.utils.BusinessAdUtil
import com.jalnoren.utils.UIUtil

/**
 * @Description 基类实现页面的展示逻辑
 */
open class BaseStartupSystem(private val closeListen: () -> Unit) : BBADSplashActionListener() {
    private var startupView: StartupView? = null
    private var viewType = 1
    /**
     * Guards onADDismiss so closeListen fires at most once, unless setDismissed clears the flag.
     */
    private var dismissed = false
    private var splashShown = false

    protected fun getSplashShown(): Boolean {
        return splashShown
    }

    protected fun setSplashShown(isShown: Boolean) {
        this.splashShown = isShown
    }

    /**
     * 获取当前的视图类型
     */
    open fun getViewType(): Int {
        return viewType
    }

    protected fun getDismissed(): Boolean {
        return dismissed
    }

    protected fun setDismissed(isDismissed: Boolean) {
        this.dismissed = isDismissed
    }

    open fun setViewType(viewType: Int) {
        this.viewType = viewType
    }


    override fun onADPass() {
    }

    override fun onADError(msg: String) {
    }

    open fun onADShow() {
        startupView?.pause()
    }

    override fun onADDismiss() {
        if (!dismissed) {
            dismissed = true
            closeListen?.invoke()
        }
    }

    override fun onADClick() {
    }

    open fun onADPause() {
        startupView?.resume()
    }

    open fun onADResume() {
        startupView?.start()
    }

    fun getStartupView(): StartupView? {
        return startupView
    }

    fun setStartupView(startupView: StartupView?) {
        this.startupView = startupView
    }

    fun destroyView() {
        startupView?.release2()
    }

    fun createView(context: Context) {
        // startupView is assigned only inside this task, and the ?. calls elsewhere do nothing
        // while it is still null.
        UIUtil.postTaskSafely {
            // Anything BusinessAdUtil.isAd rejects yields an image view; a video ad on a vertical
            // screen also gets StartupImageView.
            val isVideo =
                if (BusinessAdUtil.isAd(DataHandler.currentAd?.adType)) {
                    DataHandler.getFirstMaterial()?.getADMaterialType() == ADMaterialType.VIDEO && !App.get().isScreenVertical
                } else false
            startupView = if (isVideo) {
                // getViewType is open, so a subclass such as ActivityStartupSystem passes its own
                // value here.
                StartupVideoView(context, getViewType())
            } else {
                StartupImageView(context, getViewType()).apply {
                    showThirdPartAdAction = { AdManagerPao.showOpenScreen(it, this@BaseStartupSystem) }
                }
            }.apply {
                closeListen = this@BaseStartupSystem.closeListen
            }
        }
    }

    /**
     * Reapplies the current view's layout, and does nothing before createView has set a view.
     */
    fun refreshView(isVideo: Boolean) {
        startupView?.applyLayout()
    }
}
