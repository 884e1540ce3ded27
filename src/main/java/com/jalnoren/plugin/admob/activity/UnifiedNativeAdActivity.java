/*
 * Shows a native ad full screen, using the adapter held by UnifiedNativeAdManager. If no adapter
 * is held or it has not loaded, the activity finishes at once. Closing the ad finishes the page.
 * On destroy the manager's adapter is cleared, so a later launch needs a new adapter stored first.
 */
package com.jalnoren.plugin.admob.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.jalnoren.plugin.admob.adapter.UnifiedNativeAdAdapter;
import com.jalnoren.plugin.admob.manager.UnifiedNativeAdManager;
import com.jalnoren.plugin.admob.view.InterstitialNativeAdView;

/**
 * 全屏展示高级原生广告（插屏位）：广告来自 UnifiedNativeAdManager 中的适配器；广告关闭或返回时关闭页面
 */
public class UnifiedNativeAdActivity extends Activity {

    private InterstitialNativeAdView adView;

    public static void start(Activity activity) {
        if (activity != null) {
            activity.startActivity(new Intent(activity, UnifiedNativeAdActivity.class));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnifiedNativeAdAdapter adapter = UnifiedNativeAdManager.getInstance().getAdapter();
        if (adapter == null || !adapter.isLoaded()) {
            finish();
            return;
        }
        // The anonymous subclass calls finish after the normal closeAd, so closing the ad by any
        // path also closes the page.
        adView = new InterstitialNativeAdView(this, 0, 0, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, adapter) {
            @Override
            public void closeAd() {
                super.closeAd();
                finish();
            }
        };
        setContentView(adView);
    }

    @Override
    public void onBackPressed() {
        if (adView != null) {
            // Back is routed through closeAd, which then finishes the activity, instead of
            // finishing directly.
            adView.closeAd();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This runs on every destroy, even when onCreate finished early because no adapter was
        // loaded.
        UnifiedNativeAdManager.getInstance().setAdapter(null);
    }
}
