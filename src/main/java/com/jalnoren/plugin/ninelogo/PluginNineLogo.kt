/*
 * Plugin module that lays a full-screen NineLogoMainView over an activity and takes it off again.
 * The showing flag keeps startNineLogoActivity from running twice and makes isBackPressed claim
 * back presses while it is true. closeNineLogo clears both the flag and the view, which is why the
 * flag is checked again after the view is built.
 */
package com.jalnoren.plugin.ninelogo

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.jalnoren.base.AppModule
import com.jalnoren.plugin.ninelogo.view.NineLogoMainView
import com.jalnoren.plugins.interfaces.INineLogo

/**
 * 九宫格开屏插件宿主：启动页结束后在游戏界面上盖一层九宫格推荐图标，
 * 点开始按钮（或没有图标时）结束并开始游戏。显示期间返回键由本插件吞掉。
 */
class PluginNineLogo(context: Context) : AppModule<INineLogo>(context), INineLogo {

    /** 正在显示的九宫格 */
    var nineLogoView: NineLogoMainView? = null
        /**
         * Readable from outside, but set only by this class.
         */
        private set

    override fun getModuleImpl(): INineLogo = this

    override fun desc(): String = "九宫格开屏"

    override fun getModuleName(): String = MODULE_NAME

    /** 九宫格显示时返回键不交给宿主 */
    override fun isBackPressed(): Boolean = !showing

    /** 九宫格流程进行中（构造中即可能因没有图标而结束） */
    private var showing = false

    override fun startNineLogoActivity(activity: Activity) {
        if (showing) return
        showing = true
        val view = NineLogoMainView(activity, this)
        // 没有图标时构造中已结束，不再盖上
        if (!showing) return
        // The view is stored only when it will be added; if construction already ended the flow,
        // closeNineLogo found no view and only cleared showing.
        nineLogoView = view
        activity.addContentView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT))
    }

    /** 移除九宫格 */
    fun closeNineLogo() {
        // Cleared first and always, so a call made before the view is stored still stops
        // startNineLogoActivity from adding it.
        showing = false
        val view = nineLogoView ?: return
        // The reference is dropped before detaching, so a second call returns at the elvis.
        nineLogoView = null
        (view.parent as? ViewGroup)?.removeView(view)
    }

    companion object {
        const val MODULE_NAME = "NineLogo"
    }
}
