/*
 * Loads one AdMob interstitial through the Google Mobile Ads SDK and shows it once on the current
 * activity, reporting the results through the base adapter's hooks. init starts an asynchronous
 * load. Its callback either stores the ad and calls loadSuccess, or passes the error to
 * loadFailure. show works only after a load has stored an ad: it attaches the full-screen
 * callbacks, displays the ad, then drops the reference, so init must load again before the next
 * show.
 */
package com.jalnoren.plugin.admob.adapter;

import com.jalnoren.app.App;
import com.jalnoren.helper.BaseAdvertisingAdapter;
import com.jalnoren.interfaces.IAdvertising;
import com.jalnoren.utils.BBLogUtil;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class InterstitialAdAdapter extends BaseAdvertisingAdapter {

    private static final String TAG = "Admob";

    /**
     * Null until a load succeeds, and null again right after each show; isLoaded relies on this.
     */
    private InterstitialAd loadedAd;

    private final InterstitialAdLoadCallback loadCallback
            = new InterstitialAdLoadCallback() {
        @Override
        public void onAdLoaded(InterstitialAd ad) {
            super.onAdLoaded(ad);
            BBLogUtil.d(TAG, "AdListener onAdLoaded");
            loadedAd = ad;
            loadSuccess();
        }

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            super.onAdFailedToLoad(loadAdError);
            BBLogUtil.d(TAG, "AdListener onAdFailedToLoad");
            // The error text joins the numeric code and the message with an underscore, so code 3
            // with message "No fill." becomes "3_No fill.".
            loadFailure(loadAdError.getCode() + "_" + loadAdError.getMessage());
        }
    };

    @Override
    public void init() {
        AdRequest.Builder builder = new AdRequest.Builder();
        // The result arrives later on loadCallback, so init returns before any ad is ready.
        InterstitialAd.load(App.get(), mData.getAdUnitId(), builder.build(), loadCallback);
    }

    @Override
    public boolean isLoaded() {
        return loadedAd != null;
    }

    @Override
    public boolean show(IAdvertising.Callback callback) {
        super.show(callback);
        if (isLoaded()) {
            // The callback is attached before show is called, so the show, click and close events
            // of this display are all caught.
            loadedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent();
                    sendCloseIn();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    super.onAdFailedToShowFullScreenContent(adError);
                    // A failed display also sends a close event, so the caller gets a close
                    // whether or not the ad appeared.
                    sendCloseIn();
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    sendClickIn();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent();
                    sendShowIn();
                }
            });
            loadedAd.show(App.get().getCurAct());
            // Clearing the reference makes later show calls return false until init loads a new
            // ad.
            loadedAd = null;
            return true;
        }
        return false;
    }
}
