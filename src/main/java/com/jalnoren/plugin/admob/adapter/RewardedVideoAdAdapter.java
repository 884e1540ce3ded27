/*
 * Loads one AdMob rewarded ad and shows it once on the current activity, reporting load, show,
 * click and close events through the base adapter's hooks. A successful load stores the ad, and a
 * failed load passes the error text to loadFailure. show attaches the full-screen callbacks and
 * starts the ad with a reward listener, then drops the ad reference. The rewarded flag links two
 * callbacks: the reward listener sets it, and the dismissal handler reads it, so the close event
 * can tell the caller whether a reward was earned.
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
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class RewardedVideoAdAdapter extends BaseAdvertisingAdapter {

    private static final String TAG = "Admob";

    private RewardedAd rewardedAd;

    /**
     * Reset in init, before each show and after each close or failed show, so one display's reward
     * never carries over to the next.
     */
    private boolean rewarded;

    private final RewardedAdLoadCallback loadCallback = new RewardedAdLoadCallback() {
        @Override
        public void onAdLoaded(RewardedAd ad) {
            super.onAdLoaded(ad);
            BBLogUtil.d(TAG, "RewardedVideoAdListener onRewardedVideoAdLoaded");
            rewardedAd = ad;
            loadSuccess();
        }

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            super.onAdFailedToLoad(loadAdError);
            // Code and message are joined by an underscore, for example "3_No fill.", and the same
            // text is both logged and reported.
            String error = loadAdError.getCode() + "_" + loadAdError.getMessage();
            BBLogUtil.d(TAG, "RewardedVideoAdListener onRewardedVideoAdFailedToLoad " + error);
            loadFailure(error);

        }
    };


    @Override
    public void init() {
        BBLogUtil.d(TAG, getAdUnitId() + " init");
        // A new load starts with no reward recorded.
        rewarded = false;

        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(App.get(), mData.getAdUnitId(), adRequest, loadCallback);
    }

    @Override
    public boolean isLoaded() {
        return rewardedAd != null;
    }

    @Override
    public boolean show(IAdvertising.Callback callback) {
        super.show(callback);
        if (isLoaded()) {
            rewarded = false;
            rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent();
                    BBLogUtil.d(TAG, "RewardedVideoAdListener onRewardedVideoAdClosed");
                    // Passes true only if onUserEarnedReward fired during this display; a user who
                    // closes the ad early gets false.
                    sendCloseRv(rewarded);
                    rewarded = false;
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    super.onAdFailedToShowFullScreenContent(adError);
                    BBLogUtil.d(TAG, "RewardedVideoAdListener onRewardedVideoAdFailedToShow " + adError.getCode() + "_" + adError.getMessage());
                    // A display that failed to show can never have earned a reward, so it always
                    // reports false.
                    sendCloseRv(false);
                    rewarded = false;
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    BBLogUtil.d(TAG, "RewardedVideoAdListener onRewardedVideoAdLeftApplication");
                    sendClickRv();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent();
                    sendShowRv();
                }
            });

            // The listener only records the reward; it is reported later, when the ad is
            // dismissed.
            rewardedAd.show(App.get().getCurAct(), new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    BBLogUtil.d(TAG, "RewardedVideoAdListener onRewarded");
                    rewarded = true;
                }
            });
            // Dropping the reference makes isLoaded false, so a fresh init is needed before the
            // next show.
            rewardedAd = null;
            return true;
        }
        return false;
    }


    private String getAdUnitId() {
        // If mData is null, the log line in init prints an empty id instead of throwing.
        return mData != null ? mData.getAdUnitId() : "";
    }

}
