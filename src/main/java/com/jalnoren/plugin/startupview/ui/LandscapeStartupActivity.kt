/*
 * Landscape variant of the startup screen. It inherits the whole ad flow from BaseStartupActivity
 * and only overrides the view cache, so findCachedView lookups, including parentFl in initView,
 * use viewCache2 instead of the base map.
 */
package com.jalnoren.plugin.startupview.ui

import android.view.View

/**
 * 横版启动广告页
 */

class LandscapeStartupActivity : BaseStartupActivity() {

    private var viewCache2: HashMap<Int, View?>? = null
    override fun findCachedView(resid: Int): View? {
        if (viewCache2 == null) {
            viewCache2 = hashMapOf()
        }
        var cachedView = viewCache2!![resid]
        if (cachedView == null) {
            cachedView = findViewById(resid)
            viewCache2!![resid] = cachedView
        }
        return cachedView
    }

    override fun clearViewCache() {
        viewCache2?.clear()
    }

}
