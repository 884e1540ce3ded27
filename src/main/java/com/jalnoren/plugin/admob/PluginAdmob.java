/*
 * Connects one ad network to the app's module system. checkAd accepts only configs with advertiser
 * type "8", a non-empty ad unit id and a format of "2", "4" or "5", and each format has its own
 * adapter class. initAd builds one adapter per format and unit id, caches it in a map and asks it
 * to load. isLoaded, show and removeCallback look up that same cached adapter, so they find
 * nothing for a config that never went through initAd. showGameNativeAd lays a native ad view over
 * the current activity, and the single field keeps only the latest such view.
 */
package com.jalnoren.plugin.admob;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.jalnoren.app.App;
import com.jalnoren.base.AppModule;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.helper.BaseAdvertisingAdapter;
import com.jalnoren.interfaces.IAdvertising;
import com.jalnoren.plugin.admob.adapter.InterstitialAdAdapter;
import com.jalnoren.plugin.admob.adapter.RewardedVideoAdAdapter;
import com.jalnoren.plugin.admob.adapter.UnifiedNativeAdAdapter;
import com.jalnoren.plugin.admob.view.InterstitialNativeAdView;

import java.util.HashMap;
import java.util.Map;

/**
 * Admob 广告商插件（advertiser_type 8，插件名 Admob）：按广告格式建适配器
 * （2 插屏、4 激励视频、5 高级原生），按广告单元 id 加载与展示；游戏内原生广告用 InterstitialNativeAdView
 */
public class PluginAdmob extends AppModule<IAdvertising> implements IAdvertising {

    public static final String NAME = "Admob";

    /** 适配器，键为 广告格式_广告单元id */
    private final Map<String, BaseAdvertisingAdapter> adapters = new HashMap<>();

    /** 游戏内原生广告视图 */
    private InterstitialNativeAdView gameNativeView;

    public PluginAdmob(Context context) {
        super(context);
    }

    @Override
    public String desc() {
        return "Admob广告";
    }

    @Override
    public String getModuleName() {
        return NAME;
    }

    @Override
    protected IAdvertising getModuleImpl() {
        return this;
    }

    @Override
    public boolean checkAd(AdConfigItemBean data) {
        // Calling createAdapter here rejects any format other than "2", "4" or "5"; the adapter it
        // builds in the check is not kept.
        return data != null && "8".equals(data.getAdvertiserType())
                && !TextUtils.isEmpty(data.getAdUnitId()) && createAdapter(data.getAdFormat()) != null;
    }

    @Override
    public boolean initAd(AdConfigItemBean data, Callback callback) {
        if (!checkAd(data)) {
            // An unsupported config is reported both to the callback, if one was given, and
            // through the false return.
            if (callback != null) callback.loadFailure(data, "Admob 不支持的广告配置");
            return false;
        }
        String key = keyOf(data);
        BaseAdvertisingAdapter adapter = adapters.get(key);
        // A second initAd with the same format and unit id reuses the cached adapter and loads it
        // again instead of creating another.
        if (adapter == null) {
            adapter = createAdapter(data.getAdFormat());
            adapters.put(key, adapter);
        }
        adapter.load(data, callback);
        return true;
    }

    @Override
    public boolean isLoaded(AdConfigItemBean data) {
        // A null config, or one whose key was never passed to initAd, finds no adapter, so this
        // returns false.
        BaseAdvertisingAdapter adapter = data == null ? null : adapters.get(keyOf(data));
        return adapter != null && adapter.isLoaded();
    }

    @Override
    public boolean show(AdConfigItemBean data, Callback callback) {
        BaseAdvertisingAdapter adapter = data == null ? null : adapters.get(keyOf(data));
        // Returns false when no adapter is cached; otherwise it returns whatever the adapter's own
        // show reports.
        return adapter != null && adapter.show(callback);
    }

    @Override
    public boolean showGameNativeAd(AdConfigItemBean bean, int x, int y, int adWidth, int adHeight, Callback callback) {
        BaseAdvertisingAdapter adapter = bean == null ? null : adapters.get(keyOf(bean));
        Activity activity = App.get().getCurAct();
        // Only a loaded native-format adapter can be shown in the game, and there must be a
        // current activity to host the view.
        if (!(adapter instanceof UnifiedNativeAdAdapter) || !adapter.isLoaded() || activity == null) {
            return false;
        }
        // Any earlier overlay is cleared first, so the field never loses track of a view that is
        // still attached.
        removeGameNativeAd();
        // The new callback replaces the adapter's callback only when one is given; a null keeps
        // the one set at load.
        if (callback != null) adapter.setCallback(callback);
        gameNativeView = new InterstitialNativeAdView(activity, x, y, adWidth, adHeight, (UnifiedNativeAdAdapter) adapter);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The view is added at full size to the activity's content frame, and the given x, y,
        // width and height go to the view itself for placing the ad inside it.
        content.addView(gameNativeView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return true;
    }

    @Override
    public void removeGameNativeAd() {
        // closeAd is called only while the view is still attached to a parent; the field is
        // cleared either way.
        if (gameNativeView != null && gameNativeView.getParent() != null) {
            gameNativeView.closeAd();
        }
        gameNativeView = null;
    }

    @Override
    public void removeCallback(AdConfigItemBean data, Callback callback) {
        BaseAdvertisingAdapter adapter = data == null ? null : adapters.get(keyOf(data));
        if (adapter != null) adapter.removeCallback(callback);
    }

    private static String keyOf(AdConfigItemBean data) {
        // The key joins format and unit id. For example, format "5" and unit "abc" give "5_abc",
        // so the same unit under two formats keeps two separate adapters.
        return data.getAdFormat() + "_" + data.getAdUnitId();
    }

    private static BaseAdvertisingAdapter createAdapter(String adFormat) {
        if ("2".equals(adFormat)) return new InterstitialAdAdapter();
        if ("4".equals(adFormat)) return new RewardedVideoAdAdapter();
        if ("5".equals(adFormat)) return new UnifiedNativeAdAdapter();
        // Any other format, including null, gives null. checkAd uses this to turn the config down.
        return null;
    }
}
