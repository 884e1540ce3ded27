package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.IVerify;
import com.jalnoren.utils.BBLogUtil;

/**
 * 描述：家长验证门面。插件缺席时不弹出验证，受保护的操作也不会放行
 */
public class VerifyPao extends BasePao {

    private static final String PLUGIN_NAME = "Verify";

    private static IVerify getPlugin() {
        return getPlugin(PLUGIN_NAME);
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

    /**
     * 弹出家长验证，结果经 listener 回调；插件缺席时不弹出，也不回调通过
     *
     * @return 是否已弹出
     */
    public static boolean showVerify(int type, int requestCode, String desc, int orientation,
                                     com.jalnoren.listeners.VerifyListener listener) {
        IVerify plugin = getPlugin();
        if (plugin == null) {
            BBLogUtil.e("VerifyPao", "无家长验证插件，不放行 " + requestCode);
            return false;
        }
        plugin.showVerify(type, requestCode, desc, orientation, listener);
        return true;
    }
}
