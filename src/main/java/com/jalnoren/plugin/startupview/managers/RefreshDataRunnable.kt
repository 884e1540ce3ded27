/*
 * Delayed task for returns after the long threshold: unless hot loading is skipped or rest mode is
 * on, it decides whether data must refresh, requests data and shows the startup page.
 */
package com.jalnoren.plugin.startupview.managers

import com.jalnoren.plugins.pao.MagicViewPao
import com.jalnoren.plugins.pao.RestPao
import com.jalnoren.utils.BBLogUtil

internal object RefreshDataRunnable : Runnable {

    override fun run() {
        if (HotLoadingLogic.skipHotLoad) {
            return
        }
        if (RestPao.isInRest()) return
        // In a game, the flag follows isClickIntoBus; anywhere else it is always true.
        // onForeground clears it on the next return.
        HotLoadingLogic.needRefreshData = if (MagicViewPao.isAtGame()) {
            MagicViewPao.isClickIntoBus()
        } else {
            true
        }
        BBLogUtil.d(HotLoadingLogic.TAG, "isNeedRefreshData：${HotLoadingLogic.needRefreshData}")
        MagicViewPao.requestData()
        BBLogUtil.d(HotLoadingLogic.TAG, "请求欢迎页数据")
        HotLoadingLogic.showStartupPage()
    }
}
