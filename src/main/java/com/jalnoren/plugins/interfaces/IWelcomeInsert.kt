/*
 * Interstitial contract covering readiness, showing, removing, and whether one is showing now.
 */
package com.jalnoren.plugins.interfaces

/**
 * 欢迎页插屏广告插件接口
 */
interface IWelcomeInsert {
    fun isReady(): Boolean
    fun showWelcomeInsert()
    fun removeWelcomeInsert()
    fun isShowWelcomeInsert(): Boolean
}
