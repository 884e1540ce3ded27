package com.google.android.gms.ads.rewarded;

/** Stand-in for Google Mobile Ads' RewardItem (not served here). */
public interface RewardItem {
    String getType();

    int getAmount();
}
