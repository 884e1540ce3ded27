/*
 * Builds the full config list, marks its blacklisted entries, and then starts the polling loop.
 */
package com.jalnoren.plugin.admanager.manager

/**
 * 开启轮询核心逻辑。
 */
object ADBannerPollingManagerStartRequestClosure : Runnable {
    override fun run() {
        // 开启请求
        // 更新所有广告
        ADBannerPollingManager.collectAllConfigs()

        // 将黑名单之中的广告进行拆出
        ADBannerPollingManager.allConfigs?.also {
            // This runs after collectAllConfigs, which is what fills allConfigs.
            ADBannerPollingManager.markBlacklistedConfigs(it)
        }

        // 开始轮询
        ADBannerPollingManager.loopStartRequest()
    }

}
