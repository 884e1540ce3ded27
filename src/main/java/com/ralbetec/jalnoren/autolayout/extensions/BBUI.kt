/*
 * Each read of context fetches the application Context again from BBHelper; no reference is kept
 * here.
 */
package com.ralbetec.jalnoren.autolayout.extensions

import android.content.Context
import com.ralbetec.jalnoren.base.BBHelper

/**
 * 界面扩展的公共入口：取应用 Context（取资源颜色等）
 */
object BBUI {
    val context: Context
        get() = BBHelper.getAppContext()
}
