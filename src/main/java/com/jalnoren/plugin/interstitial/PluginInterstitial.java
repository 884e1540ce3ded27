/*
 * Exposes the interstitial module through the IInterstitial interface by forwarding each call to
 * the InterstitialManager singleton, which holds the ad list and loading state.
 */
package com.jalnoren.plugin.interstitial;

import android.content.Context;

import com.jalnoren.base.AppModule;
import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.plugins.interfaces.IInterstitial;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.NetUtil;

import java.util.List;

public class PluginInterstitial extends AppModule<IInterstitial> implements IInterstitial {

    public PluginInterstitial(Context context) {
        super(context);
    }

    @Override
    public String desc() {
        return AppModuleName.Interstitial;
    }

    @Override
    public List<AdConfigItemBean> getInterList() {
        return InterstitialManager.getInstance().getAdList();
    }

    @Override
    public String getModuleName() {
        return AppModuleName.Interstitial;
    }

    @Override
    public void initInterstitialAd(int num, List<AdConfigItemBean> list, boolean isUmEvent) {
        InterstitialManager manager = InterstitialManager.getInstance();
        //广告初始化前，先上报上一次的展示次数
        manager.reportAndClearShowCount();
        manager.setAdList(list);
        manager.setUmReportEnabled(isUmEvent);
        manager.reportRequestResult(num);
        manager.loadNextAd();
    }

    @Override
    public boolean isLoaded() {
        return InterstitialManager.getInstance().isAdLoaded();
    }

    @Override
    public void showNative() {
        // The network is checked again inside showAd; the boolean it returns is dropped here.
        if (NetUtil.isNetActive()) {
            BBLogUtil.ad("Interstitial showNative");
            InterstitialManager.getInstance().showAd();
        }
    }

    @Override
    protected IInterstitial getModuleImpl() {
        // The module serves as its own implementation.
        return this;
    }
}
