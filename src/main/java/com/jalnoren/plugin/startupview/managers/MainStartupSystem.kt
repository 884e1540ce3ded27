/*
 * Main startup screen controller: keeps a settable view type that starts at 1, and when its ad is
 * shown it switches on the warm-start handling in HotLoadingLogic.
 */
package com.jalnoren.plugin.startupview.managers

/**
 *     desc   : 主开屏管理
 */
class MainStartupSystem(private val closeListen: () -> Unit) : BaseStartupSystem(closeListen) {

    private var type = 1
    override fun setViewType(type: Int) {
        this.type = type
    }

    override fun getViewType() = type

    override fun onADShow() {
        super.onADShow()
        //开屏广告展示成功，则恢复热启动后台逻辑
        HotLoadingLogic.inBackground = true
    }

}
