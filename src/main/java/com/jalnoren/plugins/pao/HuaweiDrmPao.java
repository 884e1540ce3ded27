/*
 * Runs the DRM check against the current activity through the plugin named by PLUGIN_NAME.
 */
package com.jalnoren.plugins.pao;

import android.app.Activity;

import com.jalnoren.app.App;
import com.jalnoren.plugins.interfaces.IHuaweiDrm;
import com.ralbetec.jalnoren.base.proxy.LogUtil;

/**
 * 华为 DRM 门面。清单要求 DRM 而插件缺席时无法校验版权：按未通过处理，关闭当前界面。
 */
public class HuaweiDrmPao extends BasePao {

    private static final String PLUGIN_NAME = "HuaweiDrm";

    public static void check() {
        // The current activity is read before the lookup because both branches need it: the plugin
        // checks it, and without a plugin it is finished.
        Activity activity = App.get().getCurAct();
        IHuaweiDrm plugin = getPlugin(PLUGIN_NAME);
        if (plugin != null) {
            plugin.check(activity);
            return;
        }
        LogUtil.e("HuaweiDrmPao", "DRM 插件缺失，版权校验未通过");
        // With no current activity nothing is finished, and only the error log remains.
        if (activity != null) activity.finish();
    }
}
