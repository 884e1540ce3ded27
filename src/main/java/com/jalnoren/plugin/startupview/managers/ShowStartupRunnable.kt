/*
 * Delayed task for mid-length absences: it shows the startup page without requesting data, unless
 * hot loading is skipped or rest mode is active.
 */
package com.jalnoren.plugin.startupview.managers

import com.jalnoren.plugins.pao.RestPao

internal object ShowStartupRunnable : Runnable {

    override fun run() {
        if (HotLoadingLogic.skipHotLoad) {
            return
        }
        if (RestPao.isInRest()) return
        HotLoadingLogic.showStartupPage()
    }
}
