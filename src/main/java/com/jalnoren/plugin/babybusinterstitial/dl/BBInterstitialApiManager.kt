/*
 * Lazily creates the BBInterstitialService through NetworkManager.createString, using
 * double-checked locking on the class so the service is created at most once.
 */
package com.jalnoren.plugin.babybusinterstitial.dl

import com.ralbetec.jalnoren.bbnetwork.NetworkManager

object BBInterstitialApiManager {
    private var service: BBInterstitialService? = null

    fun getService(): BBInterstitialService {
        if (service == null) {
            synchronized(BBInterstitialApiManager::class.java) {
                if (service == null) {
                    service = NetworkManager.createString(BBInterstitialService::class.java)
                }
            }
        }
        return service!!
    }
}
