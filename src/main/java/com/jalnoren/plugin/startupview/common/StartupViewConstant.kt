/*
 * Groups startup-view constants: page-type and hot-loading ad-type codes nested in
 * source-retention annotation classes, whose companion values serve as plain Int constants, plus
 * the log tag.
 */
package com.jalnoren.plugin.startupview.common

/**
 * @Description 常用常量
 */
class StartupViewConstant {


    /**
     * SOURCE retention drops the annotation at compile time, leaving only the companion constants
     * in use.
     */
    @Retention(AnnotationRetention.SOURCE)
    internal annotation class PageType {
        companion object {
            const val PAGE_FIRST = 1

            const val PAGE_SECOND = 2
        }
    }

    /**
     * App热加载页面广告类型
     */
    @Retention(AnnotationRetention.SOURCE)
    internal annotation class AppHotLoadingADType {
        companion object {
            // 首次安装
            const val CODE_0 = 0

            // 通龄自投
            const val CODE_1 = 1

            // 分龄自投
            const val CODE_2 = 2

            // 平台方投放 CPS
            const val CODE_3 = 3

            // 平台方投放 CPC/CPM
            const val CODE_4 = 4
        }
    }

    companion object {
        // tag
        const val TAG = "Plugin_StartupView"
    }
}
