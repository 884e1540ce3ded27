/*
 * Keeps the native-ad adapter currently being shown in a lazily created, process-wide singleton.
 * The adapter's show stores itself here, so code started afterwards can read it back through
 * getAdapter.
 */
package com.jalnoren.plugin.admob.manager;

import com.jalnoren.plugin.admob.adapter.UnifiedNativeAdAdapter;

public class UnifiedNativeAdManager {

    private static UnifiedNativeAdManager instance;

    /**
     * Replaced by each setAdapter call; this class never clears it.
     */
    private UnifiedNativeAdAdapter adapter;

    private UnifiedNativeAdManager() {

    }

    public void setAdapter(UnifiedNativeAdAdapter adapter) {
        this.adapter = adapter;
    }

    public UnifiedNativeAdAdapter getAdapter() {
        return adapter;
    }

    public static UnifiedNativeAdManager getInstance() {
        // The class lock plus a second null check stops two threads that both saw null from
        // creating separate instances.
        if (instance == null) {
            synchronized (UnifiedNativeAdManager.class) {
                if (instance == null) {
                    instance = new UnifiedNativeAdManager();
                }
            }
        }
        return instance;
    }
}
