package com.jalnoren.plugin.admanager;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jalnoren.ad.BBADListener;
import com.jalnoren.ad.BBADRequestListener;
import com.jalnoren.ad.BBADResponse;
import com.jalnoren.base.AppModule;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.bean.AdShutdownBean;
import com.jalnoren.interfaces.IAdvertising;
import com.jalnoren.interfaces.IInterstitialCallback;
import com.jalnoren.interfaces.IShutdownAdCallback;
import com.jalnoren.plugins.interfaces.IAdRequest;
import com.jalnoren.plugins.interfaces.IBBAdSystem;
import com.jalnoren.plugins.interfaces.IDomesticInterstitial;
import com.jalnoren.plugins.interfaces.IShutdownAd;
import com.jalnoren.plugins.interfaces.IThirdAdShower;
import com.jalnoren.plugins.interfaces.IVideoPatchPre;

import java.util.ArrayList;
import java.util.List;

/**
 * 测试用的第三方广告插件：按广告位 ID 决定结果（"fail" 失败，"silent" 不回应，其余成功），记下收到的调用
 */
class FakeAdPlugins {

    /** 第三方广告平台插件（开屏请求、国内插屏、视频贴片、退出广告） */
    static class ThirdAd extends AppModule<Object> implements IAdRequest, IDomesticInterstitial, IVideoPatchPre, IShutdownAd {
        final String name;
        final List<String> calls = new ArrayList<>();
        IShutdownAdCallback shutdownCallback;

        ThirdAd(Context context, String name) {
            super(context);
            this.name = name;
        }

        @Override public String desc() { return "fake " + name; }
        @Override public String getModuleName() { return name; }
        @Override protected Object getModuleImpl() { return this; }

        @Override
        public boolean isAdSupport(AdConfigItemBean bean) {
            return true;
        }

        @Override
        public void onAdRequest(AdConfigItemBean bean, BBADRequestListener requestListener, BBADListener adListener) {
            calls.add("request " + bean.getAdUnitId());
            if ("fail".equals(bean.getAdUnitId())) {
                requestListener.onADRequestFail("no fill");
            } else if (!"silent".equals(bean.getAdUnitId())) {
                BBADResponse response = new BBADResponse() {
                    @Override public void onThridHandleClick(View view) { }
                    @Override public void onExplore(ViewGroup rootView, List<? extends View> clickViews) { }
                    @Override public void destroy() { }
                };
                response.initData(bean);
                requestListener.onADRequestSucceed(response);
            }
        }

        @Override public boolean checkDomesticInterstitial(AdConfigItemBean bean) { return true; }
        @Override public void preloadDomesticInterstitial(AdConfigItemBean bean, IInterstitialCallback callback) { calls.add("preload interstitial"); }
        @Override public boolean isDomesticInterstitialReady() { return calls.contains("preload interstitial"); }
        @Override public void showDomesticInterstitial(AdConfigItemBean bean, Activity activity, IInterstitialCallback callback) { calls.add("show interstitial " + bean.getAdPosition()); }

        @Override public boolean checkVideoPatchPre(AdConfigItemBean bean) { return true; }
        @Override public void preloadVideoPatchPre(AdConfigItemBean bean, IInterstitialCallback callback) { calls.add("preload patch"); }
        @Override public boolean isVideoPatchPreRead() { return calls.contains("preload patch"); }
        @Override public View getVideoPatchPreAdView(AdConfigItemBean bean, IInterstitialCallback callback) { return new View(mContext); }

        @Override public boolean checkShutdownAd(AdConfigItemBean adInfo) { return true; }
        @Override public void preloadShutdownAd(AdConfigItemBean adInfo, IShutdownAdCallback callback) { calls.add("preload shutdown"); }
        @Override public boolean isShutdownAdReady() { return calls.contains("preload shutdown"); }

        @Override
        public AdShutdownBean getShutdownAdView(AdConfigItemBean adInfo, IShutdownAdCallback callback) {
            shutdownCallback = callback;
            AdShutdownBean bean = new AdShutdownBean();
            bean.setView(new View(mContext));
            bean.setiShutdownAdCallback(callback);
            return bean;
        }
    }

    /** 三方广告渲染插件 */
    static class Shower extends AppModule<IThirdAdShower> implements IThirdAdShower {
        Shower(Context context) { super(context); }
        @Override public String desc() { return "fake shower"; }
        @Override public String getModuleName() { return "ThirdAdShower"; }
        @Override protected IThirdAdShower getModuleImpl() { return this; }
        @Override
        public View createBannerView(BBADResponse main, BBADResponse b1) {
            View view = new View(mContext);
            view.setTag("banner");
            return view;
        }
        @Override public View createBannerB3View(BBADResponse b3, BBADResponse main) { return new View(mContext); }

        @Override
        public View createSplashView(BBADResponse response) {
            View view = new View(mContext);
            view.setTag("splash " + response.getUnitId());
            return view;
        }
    }

    /** 游戏内原生广告插件（Admob 的位置） */
    static class Native extends AppModule<IAdvertising> implements IAdvertising {
        final List<String> calls = new ArrayList<>();
        private boolean loaded;

        Native(Context context) { super(context); }
        @Override public String desc() { return "fake native"; }
        @Override public String getModuleName() { return "Admob"; }
        @Override protected IAdvertising getModuleImpl() { return this; }
        @Override public boolean checkAd(AdConfigItemBean data) { return true; }

        @Override
        public boolean initAd(AdConfigItemBean data, Callback callback) {
            calls.add("init " + data.getAdUnitId());
            loaded = true;
            callback.loadSuccess(data);
            return true;
        }

        @Override public boolean isLoaded(AdConfigItemBean data) { return loaded; }
        @Override public boolean show(AdConfigItemBean data, Callback callback) { return false; }

        @Override
        public boolean showGameNativeAd(AdConfigItemBean bean, int x, int y, int w, int h, Callback callback) {
            calls.add("show " + x + "," + y + "," + w + "," + h);
            return true;
        }

        @Override public void removeGameNativeAd() { calls.add("remove"); }
        @Override public void removeCallback(AdConfigItemBean data, Callback callback) { }
    }

    /** 国内自媒体广告系统插件 */
    static class AdSystem extends AppModule<IBBAdSystem> implements IBBAdSystem {
        final List<String> calls = new ArrayList<>();

        AdSystem(Context context) { super(context); }
        @Override public String desc() { return "fake ad system"; }
        @Override public String getModuleName() { return "BBAdSystem"; }
        @Override protected IBBAdSystem getModuleImpl() { return this; }

        @Override
        public void onHandleData(String data, String position) {
            calls.add("data " + position + " " + data);
        }

        @Override public void handleLocalData(String position) { calls.add("local " + position); }
        @Override public void onHandleAlgorithmData(String data) { calls.add("algorithm"); }
        @Override public void requestAdList(String type) { }
        @Override public void handleLocalAlgorithmData() { calls.add("local algorithm"); }
        @Override public String getADData(String position) { return ""; }
        @Override public boolean isInWebAdActivity() { return false; }
        @Override public void requestParentCenterAd() { }
        @Override public void writeLocalApkShowNum(String position, String appKey, String adType) { }
        @Override public void writeShowTime(String key, String updateTime, String showNum, String mediaType) { }
    }
}
