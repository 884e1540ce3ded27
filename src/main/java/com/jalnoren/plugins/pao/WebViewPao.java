package com.jalnoren.plugins.pao;

import com.ralbetec.jalnoren.base.proxy.LogUtil;

/**
 * 网页插件门面。网页插件尚不在构建中：打开网页导航时只记日志。
 */
public class WebViewPao extends BasePao {

    public static void openWebNavigator(String url) {
        LogUtil.d("WebViewPao", "网页插件缺席，未打开 " + url);
    }
}
