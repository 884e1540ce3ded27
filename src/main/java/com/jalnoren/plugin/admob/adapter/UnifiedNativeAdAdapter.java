/*
 * Loads one AdMob native ad with an AdLoader and keeps it until it is shown. To show it, the
 * adapter passes itself through the manager singleton and starts a full-screen activity. The
 * loading flag lets only one request run at a time, and an ad already held is reported as an
 * immediate success. The loader callbacks store the ad and report success or failure to the base
 * adapter. A close event reports the close, forwards it to any listener set by the display view,
 * then releases the ad.
 */
package com.jalnoren.plugin.admob.adapter;

import android.content.Context;

import com.jalnoren.app.App;
import com.jalnoren.helper.BaseAdvertisingAdapter;
import com.jalnoren.interfaces.IAdvertising;
import com.jalnoren.plugin.admob.activity.UnifiedNativeAdActivity;
import com.jalnoren.plugin.admob.manager.UnifiedNativeAdManager;
import com.jalnoren.utils.BBLogUtil;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public class UnifiedNativeAdAdapter extends BaseAdvertisingAdapter {

    private static final String TAG = "Admob";

    /**
     * The ad held between a successful load and release; isLoaded reports whether this is
     * non-null.
     */
    private NativeAd nativeAd;

    /**
     * True while a request is in flight, so a second init call returns without starting another
     * load; both load callbacks clear it.
     */
    private boolean loading = false;
    /**
     * Optional close listener installed by the display view; release clears it.
     */
    private AdListener adListener;

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    @Override
    public void init() {
        // An ad already held counts as loaded, so callers get success without a new request.
        if (nativeAd != null) {
            loadSuccess();
            return;
        }
        if (loading) {
            return;
        }
        loading = true;

        try {
            VideoOptions videoOptions = new VideoOptions.Builder().build();
            NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions)
                    .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_LEFT).build();
            AdLoader.Builder builder = new AdLoader.Builder(getAppContext(), mData.getAdUnitId());
            builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                @Override
                public void onNativeAdLoaded(NativeAd nativeAd) {
                    loading = false;
                    // Destroys any earlier ad before replacing it, so only one native ad is held
                    // at a time.
                    if (UnifiedNativeAdAdapter.this.nativeAd != null) {
                        UnifiedNativeAdAdapter.this.nativeAd.destroy();
                    }
                    UnifiedNativeAdAdapter.this.nativeAd = nativeAd;
                    loadSuccess();
                }
            });
            builder.withAdListener(new AdListener() {
                @Override
                public void onAdClicked() {
                    BBLogUtil.d(TAG, "UnAdListener onAdClicked");
                    sendClickUn();
                }

                @Override
                public void onAdClosed() {
                    BBLogUtil.d(TAG, "UnAdListener onAdClosed");
                    sendCloseUn();

                    // Forwards the close to the view's listener before release drops it.
                    if (adListener != null) {
                        adListener.onAdClosed();
                    }
                    release();
                }

                @Override
                public void onAdFailedToLoad(LoadAdError error) {
                    // Joins the code and message, so code 3 with message "No fill" becomes "3_No
                    // fill".
                    String errorMsg = error.getCode() + "_" + error.getMessage();
                    BBLogUtil.d(TAG, "UnAdListener onAdFailedToLoad: " + errorMsg);
                    loading = false;
                    loadFailure(errorMsg);
                }

                @Override
                public void onAdOpened() {
                    BBLogUtil.d(TAG, "UnAdListener onAdOpened");
                }
            });
            AdLoader adLoader = builder.withNativeAdOptions(adOptions).build();
            AdRequest adRequest = new AdRequest.Builder().build();
            adLoader.loadAd(adRequest);
        } catch (Exception e) {
            // Exceptions while building or starting the request are reported as a load failure
            // carrying the exception text.
            e.printStackTrace();
            loadFailure(e.toString());
        }
    }

    @Override
    public boolean isLoaded() {
        return nativeAd != null;
    }

    /**
     * Destroys the held ad and drops both the ad and the close listener, so isLoaded then reports
     * false and the next init starts a fresh request.
     */
    public void release() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        nativeAd = null;
        adListener = null;
    }

    @Override
    public boolean show(IAdvertising.Callback callback) {
        super.show(callback);
        // Only with an ad held is the adapter published through the manager and the activity
        // started on the current activity; otherwise nothing is started and false is returned.
        if (isLoaded()) {
            UnifiedNativeAdManager.getInstance().setAdapter(this);
            UnifiedNativeAdActivity.start(App.get().getCurAct());
            return true;
        }
        return false;
    }

    private Context getAppContext() {
        return App.get();
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public AdListener getAdListener() {
        return adListener;
    }
}
