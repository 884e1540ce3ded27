/*
 * Callback to remove the splash view; implementations aren't shown.
 */
package com.jalnoren.plugin.videoview.listener;

/**
 * 移除splash回调
 */
public interface RemoveSplashViewListener {
    void removeSplashView();
}
