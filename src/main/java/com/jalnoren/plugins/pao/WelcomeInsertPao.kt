/*
 * Drives a welcome-screen interstitial ad through a plugin looked up by name on every call. Show
 * and remove do nothing, and both queries report false, when the plugin is absent.
 */
package com.jalnoren.plugins.pao

import com.jalnoren.plugins.interfaces.IWelcomeInsert

/**
 * 描述：欢迎页插屏广告
 */
class WelcomeInsertPao : BasePao() {

    /**
     * Members sit in the companion, so they are called on the class without an instance.
     */
    companion object {

        /**
         * 获取插件对象
         */
        private fun getPlugin(): IWelcomeInsert? {
            return getPlugin("WelcomeInsert") as IWelcomeInsert?
        }

        /**
         * 是否已准备好
         */
        fun isReady(): Boolean =
            getPlugin()?.isReady() ?: false

        /**
         * 显示欢迎页插屏广告
         */
        fun showWelcomeInsert() {
            getPlugin()?.showWelcomeInsert()
        }

        /**
         * 隐藏欢迎页插屏广告
         */
        fun removeWelcomeInsert() {
            getPlugin()?.removeWelcomeInsert()
        }

        /**
         * 是否是展示欢迎页插屏广告
         */
        fun isShowWelcomeInsert(): Boolean =
            getPlugin()?.isShowWelcomeInsert() ?: false

    }

}
