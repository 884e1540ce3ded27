/*
 * Builds an interstitial-style view for a loaded native ad. It inflates a layout, places the
 * NativeAdView box at the given position and size, and fills its headline, media, call-to-action
 * and icon from the adapter's ad. It then registers a close listener on the adapter. The
 * constructor's order matters: the adapter must be stored before binding reads it, and the show
 * report is sent during binding. closeAd reports the close, releases the ad, sends a callback
 * string to the game and detaches the view.
 */
package com.jalnoren.plugin.admob.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoren.plugin.admob.R;
import com.jalnoren.plugin.admob.adapter.UnifiedNativeAdAdapter;
import com.jalnoren.utils.GameCallbackManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * @desc 插屏原生广告
 */
public class InterstitialNativeAdView extends RelativeLayout {

    /**
     * Static, so every instance of this view shares one adapter; closeAd sets it to null after
     * releasing it.
     */
    public static UnifiedNativeAdAdapter adapter;

    public InterstitialNativeAdView(Context context, int x, int y, int w, int h, UnifiedNativeAdAdapter mAdapter) {
        super(context);
        adapter = mAdapter;
        inflate(context, R.layout.plugin_admob_native_ad_view, this);
        setContentLayout(x, y, w, h);
        bindNativeAd();
        setupAdListener();

    }

    private void setContentLayout(int x, int y, int w, int h) {
        NativeAdView contentLayout = findViewById(R.id.cl_content);
        // Sizes are in pixels, with x as the start margin and y as the top margin; for example
        // (20, 40, 300, 250) places a 300 by 250 box 20 in from the start edge and 40 down.
        LayoutParams layoutParams = new LayoutParams(w, h);
        layoutParams.setMarginStart(x);
        layoutParams.topMargin = y;
        contentLayout.setLayoutParams(layoutParams);
    }

    private void setupAdListener() {
        // The adapter's own close handler calls this listener's onAdClosed, which leads to closeAd
        // here.
        AdListener listener = new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                closeAd();
            }
        };
        adapter.setAdListener(listener);
    }

    public void closeAd() {
        // Once the adapter is null, repeated calls skip the close report and release but still
        // send the game callback and remove the view.
        if (adapter != null) {
            adapter.sendCloseUn();
            adapter.release();
            adapter = null;
        }
        GameCallbackManager.gameCallback("CUSTOM_NATIVE_AD_CLOSE");
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(this);
        }
    }

    private void bindNativeAd() {
        // Needs the adapter to hold an ad, which show checks before starting the activity; a null
        // ad here would end in a NullPointerException on getHeadline.
        NativeAd nativeAd = adapter.getNativeAd();

        NativeAdView adView = findViewById(R.id.cl_content);

        // Registering the asset views tells the NativeAdView which child views carry each asset;
        // setNativeAd below then ties the ad to them.
        adView.setMediaView(findViewById(R.id.ad_media));

        adView.setHeadlineView(findViewById(R.id.tv_des));
        adView.setCallToActionView(findViewById(R.id.tv_action));
        adView.setIconView(findViewById(R.id.iv_icon));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        adView.getMediaView()
                .setMediaContent(nativeAd.getMediaContent());

        // only show the button if there is an action prompt
        if (nativeAd.getCallToAction() == null) {
            // INVISIBLE keeps the button's space in the layout, while a missing icon uses GONE and
            // collapses.
            adView.getCallToActionView().setVisibility(INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(VISIBLE);
            ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        // Called only after every asset view is registered and filled.
        adView.setNativeAd(nativeAd);

        // if your ad contains a video asset.
        VideoController vc = nativeAd.getMediaContent().getVideoController();

        // set an event listener for video playback and asset presence below.
        if (vc.hasVideoContent()) {
            // Only onVideoEnd is overridden, and it just defers to the base behaviour.
            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                }
            });
        }

        // The show is reported from the constructor, right after binding finishes.
        adapter.sendShowUn();
    }
}
