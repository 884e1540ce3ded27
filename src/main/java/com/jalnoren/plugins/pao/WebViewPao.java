package com.jalnoren.plugins.pao;

import com.jalnoren.bean.CampaignBean;
import com.jalnoren.plugins.interfaces.IWebView;
import com.jalnoren.utils.ApkUtil;

/**
 * 网页门面：插件缺席时交给系统浏览器
 */
public class WebViewPao extends BasePao {

    private static final String PLUGIN_NAME = "WebView";

    /**
     * 打开活动网页
     *
     * @return 是否已打开
     */
    public static boolean showCampaignWebviewActivity(CampaignBean bean) {
        IWebView plugin = getPlugin(PLUGIN_NAME);
        if (plugin != null) {
            plugin.showCampaignWebviewActivity(bean);
            return true;
        }
        return ApkUtil.openBrowser(bean.getUrl(), 0);
    }
}
