/*
 * Base for launch-screen views: subclasses override the empty lifecycle hooks and fetch child
 * views through a lazily created id cache.
 */
package com.jalnoren.plugin.startupview.widget

import android.content.Context
import android.view.View
import android.widget.RelativeLayout

/**
 * 闪屏基类，其它闪屏 View 继承于此
 */
open class StartupView(context: Context) : RelativeLayout(context) {

    /**
     * Set by the host; subclasses invoke it to end the screen.
     */
    var closeListen: (() -> Unit)? = null

    open fun pause() {
    }

    open fun start() {
    }

    open fun applyLayout() {
    }

    open fun release2() {
    }

    open fun resume() {
    }

    private var viewCache: HashMap<Int, View?>? = null

    open fun findViewCached(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap<Int, View?>()
        }
        // A cached null looks the same as a miss, so ids that are not found are searched again on
        // each call.
        var view: View? = viewCache!![id]?.let {
            it
        }
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }

        return view
    }

    open fun clearViewCache() {
        if (viewCache != null) {
            viewCache!!.clear()
        }
    }
}
