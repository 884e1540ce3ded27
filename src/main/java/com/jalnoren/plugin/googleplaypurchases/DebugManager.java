/*
 * Registers a debug page group with four buttons that drive billing for the "remove_ads" product
 * by hand. The buttons fetch its SKU details, start the no-ad purchase, restore past purchases and
 * log the restored SKU list, and toast whether "remove_ads" counts as purchased. Each button calls
 * straight into the BillingManager or GooglePlayPurchasesPao singletons at click time, and none of
 * them exist until initDebugWidgets has run.
 */
package com.jalnoren.plugin.googleplaypurchases;

import android.view.View;

import com.jalnoren.plugin.googleplaypurchases.manager.BillingManager;
import com.jalnoren.plugins.pao.GooglePlayPurchasesPao;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.ToastUtil;
import com.google.gson.Gson;
import com.ralbetec.jalnoren.debug.base.DebugSystemManager;
import com.ralbetec.jalnoren.debug.base.widget.WidgetButton;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;

public class DebugManager {

    public static void initDebugWidgets() {
        DebugSystemManager.getDebugPageControl().createDebugWidgetGroup("谷歌会员")
                .addWidget(new WidgetButton("商品信息", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<String> ids = new ArrayList<>();
                        ids.add("remove_ads");
                        BillingManager.INSTANCE.getSkuDetails(ids);
                    }
                })).addWidget(new WidgetButton("购买", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GooglePlayPurchasesPao.INSTANCE.payNoAd();
            }
        })).addWidget(new WidgetButton("恢复购买", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Results arrive through the rx Observer: onNext logs the SKU list as JSON,
                // onError only prints the stack trace, and completion does nothing.
                BillingManager.INSTANCE.restorePurchases(new Observer<ArrayList<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(ArrayList<String> skus) {
                        BBLogUtil.e(new Gson().toJson(skus));
                    }
                });
            }
        })).addWidget(new WidgetButton("检查是否付费", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isPurchased is queried at click time, and its result is appended to the label in
                // a short toast.
                ToastUtil.showToastShort("检查是否付费:" + BillingManager.INSTANCE.isPurchased("remove_ads"));
            }
        }));
    }
}
