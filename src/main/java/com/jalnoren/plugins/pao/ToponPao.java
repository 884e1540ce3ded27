/*
 * Static facade over the "TopOn" plugin's rewarded-video calls, looked up through getPlugin each
 * time. When the plugin is missing, the calls do nothing and isRvLoaded reports false.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.ITopon;

public class ToponPao extends BasePao {

    public static boolean isRvLoaded() {
        ITopon iTopon = getPlugin("TopOn");
        if (iTopon== null)return false;
        return iTopon.isRvLoaded();
    }

    /**
     * 预加载激励视频
     */
    public static void rewardedVideoPreload() {
        ITopon iTopon = getPlugin("TopOn");
        if (iTopon== null) return;
        iTopon.rewardedVideoPreload();
    }

    /**
     * 显示激励视频
     * */
    public static void showRv(boolean showGiveUpButton, boolean isCacheRoot) {
        ITopon iTopon = getPlugin("TopOn");
        if (iTopon== null) return;
        // The arguments are passed straight through in the same order as ITopon.showRv takes them.
        iTopon.showRv(showGiveUpButton, isCacheRoot);
    }

    public static void stopRewardedVideoSound() {
        ITopon iTopon = getPlugin("TopOn");
        if (iTopon== null) return;
        iTopon.stopRewardedVideoSound();
    }
}
