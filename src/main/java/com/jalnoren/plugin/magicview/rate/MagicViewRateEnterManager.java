/*
 * Manages a clickable ViewGroup that opens the rate guide screen, plus a stored flag that callers
 * read and clear through two static methods without needing an instance. The constructor pads the
 * view for notched screens when MagicViewUtil.getAppType() returns 4 and wires its click to a
 * network check that either shows a toast or starts RateGuideActivity. showEntry and hideEntry
 * only toggle visibility, with showEntry also logging an analytics event.
 */
package com.jalnoren.plugin.magicview.rate;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.plugin.magicview.R;
import com.jalnoren.plugin.magicview.common.MagicViewUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.NotchScreenUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.UIUtil;

public class MagicViewRateEnterManager {

    /**
     * Preference key; a missing value reads as true, so the flag stays on until clearActivateFlag
     * stores false.
     */
    private static final String GUIDE_ACTIVATE_KEY = "PLUGIN_MAGIC_VIEW_RATE_GUIDE_ACTIVATE";

    private Context context;
    private ViewGroup rateEnterView;

    public static boolean shouldActivate() {
        return SpUtil.getBoolean(GUIDE_ACTIVATE_KEY, true);
    }

    public static void clearActivateFlag() {
        SpUtil.putBoolean(GUIDE_ACTIVATE_KEY, Boolean.FALSE);
    }

    public MagicViewRateEnterManager(ViewGroup rateEnterView) {
        // The view's context is kept for starting the guide activity later, so the view passed in
        // must not be null.
        context = rateEnterView.getContext();
        this.rateEnterView = rateEnterView;
        // 适配刘海屏
        if (MagicViewUtil.getAppType() == 4) {
            UIUtil.adapterNotchScreen4RL(this.rateEnterView, 0.0F, 0.0F, NotchScreenUtil.getNotchUnitSize(context), 0.0F);
        }

        this.rateEnterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEntryClicked();
            }
        });
    }

    private void openRateGuide() {
        Intent intent = new Intent(context, RateGuideActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets the start work even when the view's context is not an
        // Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 显示入口
     */
    public void showEntry() {
        // Logged on every call, even if the view is already visible.
        AiolosAnalytics.get().recordEvent("c9e0089d-83ff-4fb0-8ab5-2fc2e3bb483e");
        rateEnterView.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏入口
     */
    public void hideEntry() {
        // GONE also frees the layout space.
        rateEnterView.setVisibility(View.GONE);
    }

    private void onEntryClicked() {
        // Offline clicks show a toast and never open the guide.
        if (!NetUtil.isNetActive()) {
            ToastUtil.showToastShort(UIUtil.getString(R.string.common_no_network_call_parent_tips));
            return;
        }
        openRateGuide();
    }
}
