package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.MediaContent;

/**
 * Stand-in for Google Mobile Ads' NativeAd (not served here): an ad without creative (no headline, action,
 * advertiser or icon). A tap on the {@link NativeAdView} showing it reports to the loader's AdListener the
 * click, the opened ad and, the user being back at once, its close.
 */
public class NativeAd {
    private final AdListener listener;
    private final MediaContent mediaContent = new MediaContent();
    private boolean destroyed;

    /** Stand-in only: made by the stand-in AdLoader. */
    public NativeAd(AdListener listener) {
        this.listener = listener;
    }

    public String getHeadline() {
        return null;
    }

    public String getCallToAction() {
        return null;
    }

    public String getAdvertiser() {
        return null;
    }

    public Image getIcon() {
        return null;
    }

    public MediaContent getMediaContent() {
        return mediaContent;
    }

    public void destroy() {
        destroyed = true;
    }

    void click() {
        if (destroyed || listener == null) return;
        listener.onAdClicked();
        listener.onAdOpened();
        listener.onAdClosed();
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
