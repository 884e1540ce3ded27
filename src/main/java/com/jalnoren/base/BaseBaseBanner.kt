/*
 * Abstract RelativeLayout base for banners. It declares the load, result, lifecycle and
 * loader-clearing hooks that subclasses implement, and holds a loaded flag and a state code taken
 * from the BANNER_STATE constants. Detaching from the window runs onDestroy before the view's own
 * detach handling.
 */
package com.jalnoren.base

import android.content.Context
import android.widget.RelativeLayout

abstract class BaseBaseBanner(context: Context) : RelativeLayout(context) {

    //广告状态
    var adIsShow = true
    var activityName = ""
    //广告加载状态
    protected var mAdIsLoaded = false
    //控制状态
    protected  var mBannerState = BANNER_STATE_NONE

    val adIsLoaded: Boolean
        get() = mAdIsLoaded


    abstract fun startLogic()

    abstract fun startLogic(isDelay: Boolean)

    abstract fun onPause()

    abstract fun onResume()

    abstract fun onDestroy()

    abstract fun loadAd()

    open abstract fun loadAdSuccess()

    open abstract fun loadAdFail(errorMsg: String?)

    //清除loader
    abstract fun clearLoader()

    abstract fun explore()

    override fun onDetachedFromWindow() {
        onDestroy()
        super.onDetachedFromWindow()
    }

    /**
     * Only sets the flag; nothing in this class clears it again.
     */
    fun setAdIsLoaded() {
        this.mAdIsLoaded = true
    }

    companion object {

        /**
         * Codes stored in mBannerState, which subclasses use to decide whether starts, pauses,
         * resumes and retries may proceed.
         */
        const val BANNER_STATE_NONE = 0
        const val BANNER_STATE_WORKING = 1
        const val BANNER_STATE_PAUSE = 2
        const val BANNER_STATE_LOADING = 3
        const val BANNER_STATE_DESTROY = 4
    }

}
