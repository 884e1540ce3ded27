/*
 * Lazily builds and caches two AdManagerService proxies from NetworkManager, one through create
 * and one through createString, so callers share one instance of each.
 */
package com.jalnoren.plugin.admanager.dl;

import com.ralbetec.jalnoren.bbnetwork.NetworkManager;

/**
 * Description：广告Api管理类
 */
public class AdManagerManager {

    private static AdManagerService serviceInstance = null;
    private static AdManagerService stringServiceInstance = null;

    public static AdManagerService getService() {
        if (serviceInstance == null) {
            // Both getters lock the same class monitor. The second null check stops a thread that
            // waited on the lock from building another instance.
            synchronized (AdManagerManager.class) {
                if (serviceInstance == null) {
                    serviceInstance = NetworkManager.create(AdManagerService.class);
                }
            }
        }
        return serviceInstance;
    }

    public static AdManagerService getStringService() {
        if (stringServiceInstance == null) {
            synchronized (AdManagerManager.class) {
                if (stringServiceInstance == null) {
                    // Cached apart from serviceInstance, so the two builders never overwrite each
                    // other.
                    stringServiceInstance = NetworkManager.createString(AdManagerService.class);
                }
            }
        }
        return stringServiceInstance;
    }

}
