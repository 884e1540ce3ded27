package com.google.android.gms.ads;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Stand-in for Google Mobile Ads' full-screen ad screen (not served here). {@link #present} reports the ad
 * shown and its impression and opens this screen, blank (no creative); a tap on it reports the click, and
 * its end (back or finish) reports the dismissal. With no activity to show on, it reports the show failed.
 * Opened without a presented ad it only shows blank.
 */
public class AdActivity extends Activity {

    private static FullScreenContentCallback presented;
    private FullScreenContentCallback callback;

    /** Stand-in only: shows a full-screen ad over the activity. */
    public static void present(Activity activity, FullScreenContentCallback callback, Runnable onShown) {
        if (activity == null) {
            if (callback != null) callback.onAdFailedToShowFullScreenContent(new AdError(0, "No activity to show on"));
            return;
        }
        presented = callback;
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
            callback.onAdImpression();
        }
        if (onShown != null) onShown.run();
        activity.startActivity(new Intent(activity, AdActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        callback = presented;
        presented = null;
        View content = new View(this);
        content.setOnClickListener(v -> {
            if (callback != null) callback.onAdClicked();
        });
        setContentView(content);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (callback != null) {
            callback.onAdDismissedFullScreenContent();
            callback = null;
        }
    }
}
