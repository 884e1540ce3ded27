/*
 * Portrait variant of the startup screen. It keeps every ad and lifecycle behaviour from
 * BaseStartupActivity and only overrides the view cache, so findCachedView lookups, including
 * parentFl in initView, go through viewCache3.
 */
package com.jalnoren.plugin.startupview.ui

import android.view.View

/**
 * 竖版启动广告页
 */

class PortraitStartupActivity : BaseStartupActivity() {

    private var viewCache3: HashMap<Int, View?>? = null
    override fun findCachedView(resid: Int): View? {
        if (viewCache3 == null) {
            viewCache3 = hashMapOf()
        }
        var cachedView = viewCache3!![resid]
        if (cachedView == null) {
            cachedView = findViewById(resid)
            viewCache3!![resid] = cachedView
        }
        return cachedView
    }

    override fun clearViewCache() {
        viewCache3?.clear()
    }
}
