/*
 * Bridges the IGooglePlayPurchases interface to billing: the module returns itself as its
 * implementation and hands each call to the BillingManager singleton. The exception is isAllow,
 * which reads the no-ad flag straight from SpUtil. Debug builds also set up debug widgets when the
 * module is constructed.
 */
package com.jalnoren.plugin.googleplaypurchases;

import android.content.Context;

import com.jalnoren.app.App;
import com.jalnoren.base.AppModule;
import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.plugin.googleplaypurchases.manager.BillingManager;
import com.jalnoren.plugins.interfaces.IGooglePlayPurchases;
import com.jalnoren.utils.SpUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;

/**
 * Description: 谷歌内购的插件化入口（GooglePlayPurchasesPao 经此调用 BillingManager）
 */
public class PluginGooglePlayPurchases extends AppModule<IGooglePlayPurchases> implements IGooglePlayPurchases {

    /** 去广告标记（BillingManager 恢复购买/购买去广告时写入） */
    private static final String KEY_NO_AD = "PLUGIN_GOOGLEPLAYNB0_NOAD";

    public PluginGooglePlayPurchases(Context context) {
        super(context);
        if (App.get().debug) {
            DebugManager.initDebugWidgets();
        }
    }

    @Override
    protected IGooglePlayPurchases getModuleImpl() {
        return this;
    }

    @Override
    public String desc() {
        return AppModuleName.GooglePlayPurchases;
    }

    @Override
    public String getModuleName() {
        return AppModuleName.GooglePlayPurchases;
    }

    @Override
    public void getSkuDetails(List<String> skuList) {
        // The SKU list is copied into a new ArrayList before it is passed on, and a null list
        // throws here.
        BillingManager.INSTANCE.getSkuDetails(new ArrayList<>(skuList));
    }

    @Override
    public void pay(String productId, Observer<Boolean> observer) {
        BillingManager.INSTANCE.pay(productId, observer);
    }

    @Override
    public boolean checkIsPaid(String productId) {
        return BillingManager.INSTANCE.isPurchased(productId);
    }

    @Override
    public void restorePurchase() {
        // No callback is supplied, so the result of this restore is not reported back through this
        // module.
        BillingManager.INSTANCE.restorePurchases(null);
    }

    @Override
    public void payNoAd() {
        BillingManager.INSTANCE.payNoAd();
    }

    @Override
    public boolean isAllow() {
        // Reads false until the key has been stored, so an install with no recorded purchase or
        // restore reports no ad-free access.
        return SpUtil.getBoolean(KEY_NO_AD, false);
    }
}
