/*
 * Contract for a shown ad view whose lifecycle hooks do nothing unless overridden.
 */
package com.jalnoren.plugin.bannermanager.base

import android.view.View

interface BaseAdvertiserBanner {

    fun getAdView(): View

    fun onPause() {

    }

    fun onResume() {

    }

    fun onDestroy() {

    }
}
