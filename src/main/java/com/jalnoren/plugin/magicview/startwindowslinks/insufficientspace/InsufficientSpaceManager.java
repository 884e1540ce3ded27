/*
 * Decides whether to open InsufficientSpaceActivity as the first startup window and, when it does
 * not, posts INSUFFICIENT_SPACE_FINISHED_ACTION so StartWindowsLinksManger moves on to the update
 * check.
 */
package com.jalnoren.plugin.magicview.startwindowslinks.insufficientspace;

import android.content.Intent;

import com.jalnoren.app.App;
import com.jalnoren.plugin.magicview.startwindowslinks.StartWindowsLinksManger;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.RxBus;
import com.jalnoren.utils.SdUtil;
import com.jalnoren.utils.SpUtil;

/**
 * <b>@描述：</b> 弹框： 存储空间不足
 */
public class InsufficientSpaceManager {

    public final static String SHOW_INSUFFICIENT_SPACE_KEY = "is_show_insufficient_space_windown";

    /**
     * Returns true only when the app is neither of the two ApkUtil variants, the stored preference
     * (default true) has not been set false, and SdUtil.getGameSDAvailableSizeByte(200000000)
     * returns exactly 0; any nonzero result skips the window.
     */
    private boolean shouldShowInsufficientSpace() {
        if (ApkUtil.isInternationalApp()) {
            return false;
        }
        if (ApkUtil.isDomesticChannelInternationalApp()) {
            return false;
        }
        boolean isShowDialog = SpUtil.getBoolean(SHOW_INSUFFICIENT_SPACE_KEY, true);
        if (!isShowDialog) {
            return false;
        }
        long size = SdUtil.getGameSDAvailableSizeByte(200000000);
        if (size != 0) {
            return false;
        }
        return true;
    }

    public void showInsufficientSpaceWindow() {
        if (shouldShowInsufficientSpace()) {
            // The activity is targeted by class name in the app's own package and started with no
            // transition animation; no finish event is posted on this path.
            Intent intent = new Intent();
            intent.setClassName(App.get().getPackageName(), InsufficientSpaceActivity.class.getName());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            App.get().getCurrentAct().startActivity(intent);
            App.get().getCurrentAct().overridePendingTransition(0, 0);
        } else {
            RxBus.get().post(StartWindowsLinksManger.TAG, StartWindowsLinksManger.INSUFFICIENT_SPACE_FINISHED_ACTION);
        }

    }
}
