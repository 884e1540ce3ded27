package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

/**
 * Stand-in for Google Mobile Ads' RewardedAd (not served here): load answers on the main thread through
 * {@link MobileAds}; show opens the blank stand-in {@link AdActivity} and, there being no video to watch,
 * grants the reward (1 "coin") once the ad is shown.
 */
public class RewardedAd {
    private FullScreenContentCallback callback;

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback loadCallback) {
        MobileAds.answerLoad(adUnitId, error -> {
            if (error != null) {
                loadCallback.onAdFailedToLoad(error);
            } else {
                loadCallback.onAdLoaded(new RewardedAd());
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        AdActivity.present(activity, callback, () -> {
            if (listener != null) listener.onUserEarnedReward(new RewardItem() {
                @Override
                public String getType() {
                    return "coin";
                }

                @Override
                public int getAmount() {
                    return 1;
                }
            });
        });
    }
}
