/*
 * Source-only annotation holding two launch-mode int constants, NORMAL 1 and HOT 2.
 */
package com.jalnoren.ad

import kotlin.annotation.AnnotationRetention

/**
 * 描述：冷启动、热启动类型
 */
@Retention(AnnotationRetention.SOURCE)
annotation class SplashLaunchModeType {
    companion object {
        const val NORMAL = 1
        const val HOT = 2
    }
}
