/*
 * Opens parental verification through the plugin keyed by AppModuleName.Verify, and its boolean
 * result reports whether a dialog could be shown at all. The orientation-only and listener-only
 * overloads funnel into the five-argument form, which also notifies the listener on failure. The
 * three-argument form calls the plugin's own three-argument showVerify instead.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.listeners.VerifyListener;
import com.jalnoren.plugins.interfaces.IVerify;
import com.jalnoren.utils.BBLogUtil;

/**
 * 描述：家长验证门面。插件缺席时不弹出验证，受保护的操作也不会放行（监听收到 verifyFailure）
 */
public class VerifyPao extends BasePao {

    private static IVerify getPlugin() {
        return getPlugin(AppModuleName.Verify);
    }

    /**
     * 弹出家长验证
     *
     * @return 是否已弹出（插件缺席时 false）
     */
    public static boolean showVerify(int type, int requestCode, String desc) {
        IVerify plugin = getPlugin();
        if (plugin == null) {
            BBLogUtil.e("VerifyPao", "无家长验证插件，不放行 " + requestCode);
            return false;
        }
        plugin.showVerify(type, requestCode, desc);
        return true;
    }

    public static boolean showVerify(int type, int requestCode, String desc, int orientation) {
        // Passes a null listener, so with no plugin only false is returned and no callback fires.
        return showVerify(type, requestCode, desc, orientation, null);
    }

    public static boolean showVerify(int type, int requestCode, String desc, VerifyListener listener) {
        // The orientation is fixed at -1 here; only the listener differs from the orientation
        // overload.
        return showVerify(type, requestCode, desc, -1, listener);
    }

    public static boolean showVerify(int type, int requestCode, String desc, int orientation, VerifyListener listener) {
        IVerify plugin = getPlugin();
        if (plugin == null) {
            BBLogUtil.e("VerifyPao", "无家长验证插件，不放行 " + requestCode);
            // verifyFailure is called with false before returning, so the listener learns of the
            // refusal directly on the calling thread.
            if (listener != null) listener.verifyFailure(false);
            return false;
        }
        plugin.showVerify(type, requestCode, desc, orientation, listener);
        return true;
    }
}
