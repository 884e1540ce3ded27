/*
 * Abstract description of one native ad. Subclasses supply its text, image and icon URLs, ids and
 * type, plus exposure, click and cleanup handling. The four concrete methods give defaults that a
 * subclass may override.
 */
package com.jalnoren.ad;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class NativeAdResponse {
    public abstract void onExplore(View view, List<View> list);

    public abstract void onHandleClick(View view);

    public abstract boolean isDownloadApp();

    public abstract String getTitle();

    public abstract String getDesc();

    public abstract String getImageUrl();

    public abstract String getIconUrl();

    public abstract String getUnitId();

    public abstract String getAppId();

    public abstract String getAdType();

    public abstract void destroy();

    public boolean isRenderByAd() {
        return false;
    }

    public boolean isHandleClickByAd() {
        return false;
    }

    /**
     * Returns null unless a subclass overrides it, so callers must handle a missing view.
     */
    public ViewGroup getAdView() {
        return null;
    }

    public int getAdTipResId() {
        return 0;
    }
}
