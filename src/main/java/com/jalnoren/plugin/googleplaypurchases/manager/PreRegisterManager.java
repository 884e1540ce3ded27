/*
 * Keeps a persisted pre-registration reward state in SpUtil under one key and moves it from none
 * to pending to rewarded, paying the reward only on the pending-to-rewarded step.
 */
package com.jalnoren.plugin.googleplaypurchases.manager;

import com.jalnoren.app.App;
import com.jalnoren.plugin.googleplaypurchases.R;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.ToastUtil;
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;

/**
 * 预注册奖励管理类，负责管理奖励状态和发放奖励。
 * <p>
 * 奖励状态分为三种：STATE_NONE（未开始）、STATE_PENDING（待奖励）、STATE_REWARDED（已奖励）。
 */
public class PreRegisterManager {
    private static final String EVENT_PRE_REGISTER = "M18756E41_96CB_4333_BE77_D64C885FB6BA";
    private static final String PRE_REGISTER_KEY = "PRE-REGISTER-REWORD";

    private static final int STATE_NONE = 0;
    private static final int STATE_PENDING = 1;
    private static final int STATE_REWARDED = 2;

    /**
     * 标记奖励为待发放，仅当当前状态不是已奖励时才会设置为待发放状态
     */
    public static void markPendingIfNotRewarded() {
        // Both mark methods turn none or pending into pending and leave rewarded untouched, so the
        // reward is paid at most once until resetState.
        if (SpUtil.getInt(PRE_REGISTER_KEY, STATE_NONE) != STATE_REWARDED) {
            SpUtil.putInt(PRE_REGISTER_KEY, STATE_PENDING);
        }
    }

    /**
     * 标记奖励为待发放，已奖励时不做处理
     */
    public static void markPending() {
        if (SpUtil.getInt(PRE_REGISTER_KEY, STATE_NONE) != STATE_REWARDED) {
            SpUtil.putInt(PRE_REGISTER_KEY, STATE_PENDING);
        }
    }

    /**
     * 触发奖励。只有在状态为待发放时才允许真正奖励
     */
    public static void rewardIfPending() {
        // Only the pending state pays out. The state is written as rewarded before the event and
        // toast, so a repeated call finds it rewarded and does nothing.
        if (SpUtil.getInt(PRE_REGISTER_KEY, STATE_NONE) == STATE_PENDING) {
            SpUtil.putInt(PRE_REGISTER_KEY, STATE_REWARDED);
            //发送事件
            AiolosAnalysisManager.getInstance().recordEvent(EVENT_PRE_REGISTER);
            ToastUtil.showToastShort(App.get().getString(R.string.google_purchases_pre_register));
        }
    }

    /**
     * 重置奖励状态
     */
    public static void resetState() {
        // Back to none, after which a mark call can make the reward pending again so it pays out
        // once more.
        SpUtil.putInt(PRE_REGISTER_KEY, STATE_NONE);
    }
}
