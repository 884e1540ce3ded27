/*
 * BBAdListener given to the international banner view, carrying the BannerItem it was created for
 * so ad events can be tied to that banner.
 */
package com.jalnoren.plugin.admanager.logic.banner;

import com.jalnoren.listeners.BBAdListener;

public class InternationalAdListener implements BBAdListener {

    public BannerItem bannerItem;

    /**
     * The item passed in has no rootLayout yet; the logic fills it in after the listener is made.
     */
    public InternationalAdListener(BannerItem bannerItem) {
        this.bannerItem = bannerItem;
    }

    @Override
    public void onAdClose(String adNetWork, String positionId) {

    }

    @Override
    public void onAdLoaded(String adNetWork, String positionId) {

    }

    @Override
    public void onAdClicked(String adNetWork, String positionId) {

    }

    @Override
    public void onAdFailedToLoad(String adNetWork, String positionId, String message) {

    }

    @Override
    public void onAdRequest(String adNetWork, String positionId) {

    }

    @Override
    public void onAdExplore(String adType, String adNetWork, String positionId) {

    }
}
