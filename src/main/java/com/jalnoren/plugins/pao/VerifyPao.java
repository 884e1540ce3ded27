package com.jalnoren.plugins.pao;

import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.listeners.VerifyListener;
import com.jalnoren.plugins.interfaces.IVerify;

/**
 * 家长验证插件门面；插件缺席时验证不通过（监听收到 verifyFailure）
 */
public class VerifyPao extends BasePao {

    public static void showVerify(int kind, int requestCode, String place) {
        showVerify(kind, requestCode, place, -1, null);
    }

    public static void showVerify(int kind, int requestCode, String place, int orientation) {
        showVerify(kind, requestCode, place, orientation, null);
    }

    public static void showVerify(int kind, int requestCode, String place, VerifyListener listener) {
        showVerify(kind, requestCode, place, -1, listener);
    }

    public static void showVerify(int kind, int requestCode, String place, int orientation, VerifyListener listener) {
        IVerify plugin = getPlugin(AppModuleName.GoogleVerify);
        if (plugin == null) {
            if (listener != null) listener.verifyFailure(false);
            return;
        }
        plugin.showVerify(kind, requestCode, place, orientation, listener);
    }
}
