/*
 * Lazily creates one shared BBUpdateService through NetworkManager and returns it, taking the lock
 * only while it is unset.
 */
package com.jalnoren.plugin.googleupdate.dl

import com.ralbetec.jalnoren.bbnetwork.NetworkManager

/**
 * 更新服务对象管理类
 */
object BBUpdateManager {

    private var service: BBUpdateService? = null

    fun getService(): BBUpdateService {
        if (null == service) {
            synchronized(BBUpdateManager::class.java) {
                // This is checked again under the lock so that a thread which waited does not
                // create a second service.
                if (null == service) {
                    service =
                        NetworkManager.create(BBUpdateService::class.java)
                }
            }
        }
        return service!!
    }
}
