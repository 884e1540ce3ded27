/*
 * Verification callback for one media bean: success opens the app or market entry through
 * DataHandler, and failure does nothing.
 */
package com.jalnoren.plugin.startupview.managers

import com.jalnoren.bean.ADMediaBean
import com.jalnoren.listeners.VerifyListener

class DataHandlerHandleOpenLinkByInfoClosure internal constructor(private val bean: ADMediaBean) : VerifyListener {

    override fun verifySuccessful() {
        DataHandler.openAppOrMarket(bean)
    }

    override fun verifyFailure(isLock: Boolean) {}

}
