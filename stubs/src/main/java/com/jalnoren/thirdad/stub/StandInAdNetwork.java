package com.jalnoren.thirdad.stub;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jalnoren.ad.BBADListener;
import com.jalnoren.ad.BBADRequestListener;
import com.jalnoren.ad.BBADResponse;
import com.jalnoren.app.App;
import com.jalnoren.base.AppModule;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.bean.AdShutdownBean;
import com.jalnoren.interfaces.IInterstitialCallback;
import com.jalnoren.interfaces.IShutdownAdCallback;
import com.jalnoren.plugins.interfaces.IAdRequest;
import com.jalnoren.plugins.interfaces.IDomesticInterstitial;
import com.jalnoren.plugins.interfaces.IShutdownAd;
import com.jalnoren.plugins.interfaces.IThirdAdShower;
import com.jalnoren.plugins.interfaces.IVideoPatchPre;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the domestic third-party ad networks (ad services such as GDT, not served here) as the app sees them
 * through its plug-in interfaces. {@link #register} registers it as the network plug-in "Gdt" (advertiser type 13)
 * and as the renderer "ThirdAdShower". Each load answers on the main thread with an ad without creative (a blank
 * view), so the show, exposure, click and close paths run; a load fails only for a unit id a test named with
 * {@link #setLoadError} (stand-in only member). It calls nothing outside.
 */
public class StandInAdNetwork extends AppModule<Object>
        implements IAdRequest, IThirdAdShower, IDomesticInterstitial, IVideoPatchPre, IShutdownAd {

    public static final String NAME = "Gdt";
    /** A splash ad closes itself after this time (ms), as the networks' splash countdowns do. */
    static final long SPLASH_TIME = 5000;

    private static final Map<String, String> loadErrors = new HashMap<>();
    private static final Handler main = new Handler(Looper.getMainLooper());

    private final String name;
    private boolean interstitialReady;
    private boolean patchReady;
    private boolean shutdownReady;

    public StandInAdNetwork(Context context, String name) {
        super(context);
        this.name = name;
    }

    /** Registers the network plug-in and the renderer. */
    public static void register(Context context) {
        AppModuleManager.get().register(new StandInAdNetwork(context, NAME));
        AppModuleManager.get().register(new StandInAdNetwork(context, "ThirdAdShower"));
    }

    /** Stand-in only: loads of this unit id fail with the message (null message: they load again). */
    public static synchronized void setLoadError(String adUnitId, String message) {
        if (message == null) {
            loadErrors.remove(adUnitId);
        } else {
            loadErrors.put(adUnitId, message);
        }
    }

    private interface Answer {
        void run(String error);
    }

    private static void answer(AdConfigItemBean bean, final Answer answer) {
        final String error;
        synchronized (StandInAdNetwork.class) {
            error = loadErrors.get(bean.getAdUnitId());
        }
        main.post(() -> answer.run(error));
    }

    @Override
    public String desc() {
        return "domestic ad network stand-in";
    }

    @Override
    public String getModuleName() {
        return name;
    }

    @Override
    protected Object getModuleImpl() {
        return this;
    }

    // ---- splash and banner requests (IAdRequest) and their views (IThirdAdShower)

    @Override
    public boolean isAdSupport(AdConfigItemBean bean) {
        return true;
    }

    @Override
    public void onAdRequest(final AdConfigItemBean bean, final BBADRequestListener requestListener, final BBADListener adListener) {
        adListener.onADRequest();
        answer(bean, error -> {
            if (error != null) {
                requestListener.onADRequestFail(error);
                return;
            }
            BBADResponse response = new BBADResponse() {
                @Override
                public void onThridHandleClick(View view) {
                    adListener.onADClick();
                }

                @Override
                public void onExplore(ViewGroup rootView, List<? extends View> clickViews) {
                    for (View view : clickViews) {
                        view.setOnClickListener(this::onThridHandleClick);
                    }
                    adListener.onADExposure();
                }

                @Override
                public void destroy() {
                }
            };
            response.initData(bean);
            requestListener.onADRequestSucceed(response);
        });
    }

    /** A blank view of the ad: exposed when shown, clicks go to the network. */
    private View adView(BBADResponse response) {
        FrameLayout view = new FrameLayout(mContext);
        if (response.getBbADListener() != null) response.getBbADListener().onADCreate();
        response.onExplore(view, Collections.singletonList(view));
        return view;
    }

    @Override
    public View createBannerView(BBADResponse main, BBADResponse b1) {
        return adView(main);
    }

    @Override
    public View createBannerB3View(BBADResponse b3, BBADResponse main) {
        return adView(b3);
    }

    @Override
    public View createSplashView(final BBADResponse response) {
        View view = adView(response);
        StandInAdNetwork.main.postDelayed(() -> {
            if (response.getBbADListener() != null) response.getBbADListener().onADDismiss();
        }, SPLASH_TIME);
        return view;
    }

    // ---- domestic interstitial: a blank full-screen dialog

    @Override
    public boolean checkDomesticInterstitial(AdConfigItemBean bean) {
        return true;
    }

    @Override
    public void preloadDomesticInterstitial(AdConfigItemBean bean, final IInterstitialCallback callback) {
        answer(bean, error -> {
            interstitialReady = error == null;
            if (error != null) {
                callback.loadFailure(name, error);
            } else {
                callback.loadSuccess(name, "");
            }
        });
    }

    @Override
    public boolean isDomesticInterstitialReady() {
        return interstitialReady;
    }

    @Override
    public void showDomesticInterstitial(AdConfigItemBean bean, Activity activity, final IInterstitialCallback callback) {
        Activity host = activity != null ? activity : App.get().getCurAct();
        if (!interstitialReady || host == null) return;
        interstitialReady = false;
        Dialog dialog = new Dialog(host, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        View blank = new View(host);
        blank.setOnClickListener(v -> callback.sendClickCb(name, ""));
        dialog.setContentView(blank);
        dialog.setOnDismissListener(d -> callback.sendCloseCb(name, ""));
        dialog.show();
        callback.sendShowCb(name, "");
    }

    // ---- video patch: a blank view

    @Override
    public boolean checkVideoPatchPre(AdConfigItemBean bean) {
        return true;
    }

    @Override
    public void preloadVideoPatchPre(AdConfigItemBean bean, final IInterstitialCallback callback) {
        answer(bean, error -> {
            patchReady = error == null;
            if (error != null) {
                callback.loadFailure(name, error);
            } else {
                callback.loadSuccess(name, "");
            }
        });
    }

    @Override
    public boolean isVideoPatchPreRead() {
        return patchReady;
    }

    @Override
    public View getVideoPatchPreAdView(AdConfigItemBean bean, final IInterstitialCallback callback) {
        if (!patchReady) return null;
        View view = new View(mContext);
        view.setOnClickListener(v -> callback.sendClickCb(name, ""));
        whenShown(view, () -> callback.sendShowCb(name, ""));
        return view;
    }

    // ---- exit ad: a blank view

    @Override
    public boolean checkShutdownAd(AdConfigItemBean adInfo) {
        return true;
    }

    @Override
    public void preloadShutdownAd(AdConfigItemBean adInfo, final IShutdownAdCallback callback) {
        answer(adInfo, error -> {
            shutdownReady = error == null;
            if (error != null) {
                callback.loadFailure(name, error);
            } else {
                callback.loadSuccess(name, "");
            }
        });
    }

    @Override
    public boolean isShutdownAdReady() {
        return shutdownReady;
    }

    @Override
    public AdShutdownBean getShutdownAdView(AdConfigItemBean adInfo, final IShutdownAdCallback callback) {
        if (!shutdownReady) return null;
        View view = new View(mContext);
        view.setOnClickListener(v -> callback.sendClickCb(name, ""));
        whenShown(view, () -> callback.sendShowCb(name, ""));
        AdShutdownBean bean = new AdShutdownBean();
        bean.setView(view);
        bean.setiShutdownAdCallback(callback);
        return bean;
    }

    private static void whenShown(View view, final Runnable shown) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                shown.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
