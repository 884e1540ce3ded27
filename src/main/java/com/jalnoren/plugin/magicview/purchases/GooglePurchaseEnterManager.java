/*
 * Controls one ImageView used as the in-app purchase entry, switching it between an owned icon and
 * a buy button. The constructor keeps the view only when the purchases plugin is present and the
 * package name differs from one fixed value; otherwise the field stays null and every public
 * method returns at once. Callers drive it through updateEntryState, which makes the view visible
 * and picks a state from the plugin's allow flag, logging an analytics event tagged with the
 * current network state when it picks the buy button.
 */
package com.jalnoren.plugin.magicview.purchases;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.plugin.magicview.R;
import com.jalnoren.plugins.pao.GooglePlayPurchasesPao;
import com.jalnoren.plugins.pao.VerifyPao;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.UIUtil;

/**
 * <b>@描述：</b> 内购入口管理<br>
 */
public class GooglePurchaseEnterManager {

    /**
     * Null when the constructor returned early; each public method checks it first, so a manager
     * built without the plugin or in the excluded package does nothing.
     */
    private ImageView enterView;

    public GooglePurchaseEnterManager(ImageView enterView) {
        if (GooglePlayPurchasesPao.INSTANCE.getPlugin() == null) {
            return;
        }
        if (isHeroApp()) {
            return;
        }
        this.enterView = enterView;
    }

    private boolean isHeroApp() {
        return TextUtils.equals("com.ralbetec.jalnoren.hero", App.get().getPackageName());
    }

    /**
     * 显示已购买状态
     */
    public void showPurchasedState() {
        if (enterView == null) return;
        enterView.setImageResource(R.drawable.magic_view_purchase_success);
        // Replacing the listener here means a view that earlier showed the buy button stops
        // opening the verify flow once it switches to the owned state.
        enterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 提示"已购买"
                ToastUtil.showToastShort(UIUtil.getString(R.string.magic_view_purchases_own_tip));
            }
        });
    }

    /**
     * 隐藏入口
     */
    public void hideEntry() {
        if (enterView == null) return;
        // INVISIBLE keeps the view's layout space; updateEntryState sets it back to VISIBLE.
        enterView.setVisibility(View.INVISIBLE);
    }


    /**
     * 显示内购按钮
     */
    public void showPurchaseButton() {
        if (enterView == null) return;
        enterView.setImageResource(R.drawable.magic_view_purchase_btn);
        enterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click is logged before the network check, so clicks made offline are
                // recorded too, tagged with the offline label.
                recordEventWithNetState("M8167218B_193B_E5EC_D8ED_B7BF60D07C9C");
                if (!NetUtil.isNetActive()) {
                    ToastUtil.showToastLong(UIUtil.getString(R.string.setting_net));
                    return;
                }
                // Reached only when the network is active; the arguments are passed as fixed
                // values.
                VerifyPao.showVerify(
                        1,
                        8118,
                        ""
                );
            }
        });
    }

    public void updateEntryState() {
        if (enterView == null) return;
        enterView.setVisibility(View.VISIBLE);
        // True allow flag means already owned, so the view shows the owned icon and its click only
        // shows a toast.
        if (GooglePlayPurchasesPao.INSTANCE.isAllow()) {
            showPurchasedState();
        } else {
            recordEventWithNetState("O3DBCA85E_C36A_299A_F39B_EF714006975E");
            showPurchaseButton();
        }
    }

    /**
     * Records eventType with one of two labels, "has network" or "no network", read from NetUtil
     * at call time.
     */
    private void recordEventWithNetState(String eventType) {
        String netState;
        if (NetUtil.isNetActive()) {
            netState = "有网络";
        } else {
            netState = "无网络";
        }
        AiolosAnalytics.get().recordEvent(eventType, netState);
    }
}
