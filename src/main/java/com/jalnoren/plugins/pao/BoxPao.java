package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.IBox;

/**
 * 本地盒子门面：插件缺席时本地盒子不可打开
 */
public class BoxPao extends BasePao {
    public static final String MODULE_NAME = "Box";

    public static boolean isOpenLocalBox() {
        IBox plugin = getPlugin(MODULE_NAME);
        return plugin != null && plugin.isOpenLocalBox();
    }

    public static void openLocalBox() {
        IBox plugin = getPlugin(MODULE_NAME);
        if (plugin != null) plugin.openLocalBox();
    }
}
