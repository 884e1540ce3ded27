/*
 * Lazily creates one MagicViewService through NetworkManager.create and returns it to every
 * caller.
 */
package com.jalnoren.plugin.magicview.dl;

import com.ralbetec.jalnoren.bbnetwork.NetworkManager;

public class MagicViewManager {

    private static MagicViewService service;

    public static MagicViewService getService() {
        // The outer check skips locking once the service exists, and the inner check stops two
        // threads from each creating one.
        if (service == null) {
            synchronized (MagicViewService.class) {
                if (service == null) {
                    service = NetworkManager.create(MagicViewService.class);
                }
            }
        }
        return service;
    }

}
