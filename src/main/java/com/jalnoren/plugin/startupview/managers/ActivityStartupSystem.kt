/*
 * Specializes BaseStartupSystem with its own viewType, starting at 2, and also sets
 * HotLoadingLogic.skipHotLoad: false after the ad shows and true when it resumes.
 */
package com.jalnoren.plugin.startupview.managers

import com.jalnoren.plugins.pao.BBAdSystemPao

class ActivityStartupSystem(private val closeListen: () -> Unit) : BaseStartupSystem(closeListen = closeListen) {
    private var viewType = 2

    // 覆写父类方法实现冷启动特定逻辑
    override fun getViewType(): Int = viewType

    override fun onADShow() {
        super.onADShow()
        BBAdSystemPao.handleLocalData("1")
        HotLoadingLogic.skipHotLoad = false
    }

    override fun onADResume() {
        super.onADResume()
        HotLoadingLogic.skipHotLoad = true
    }


    override fun setViewType(viewType: Int) {
        this.viewType = viewType
    }
}
