package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.IParentCenter;

/**
 * 家长中心门面：插件缺席时不在家长中心网页
 */
public class ParentCenterPao extends BasePao {

    public static final String PLUGIN_NAME = "ParentCenter";

    private static IParentCenter getPlugin() {
        return getPlugin(PLUGIN_NAME);
    }

    public static boolean isInWebViewActivity() {
        IParentCenter plugin = getPlugin();
        return plugin != null && plugin.isInWebViewActivity();
    }
}
