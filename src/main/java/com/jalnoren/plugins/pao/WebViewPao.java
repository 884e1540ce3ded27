/*
 * Opens web box pages and campaign pages through the plugin looked up under
 * AppModuleName.GoogleWebView. Page requests are dropped when that plugin is unavailable. Campaign
 * requests fall back to the system browser instead.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.bean.CampaignBean;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.plugins.interfaces.IWebView;

/**
 * 网页盒子插件门面；插件缺席时不打开
 */
public class WebViewPao extends BasePao {

    /** 打开盒子首页（type：入口类型，1 为巴士车/产品图标入口） */
    public static void openWebNavigator(int type) {
        openWebNavigator("");
    }

    /** 打开盒子中的页面 */
    public static void openWebNavigator(String url) {
        IWebView plugin = getPlugin(AppModuleName.GoogleWebView);
        if (plugin == null) return;
        plugin.openWebNavigator(url);
    }

    public static boolean showCampaignWebviewActivity(CampaignBean bean) {
        IWebView plugin = getPlugin(AppModuleName.GoogleWebView);
        if (plugin != null) {
            plugin.showCampaignWebviewActivity(bean);
            return true;
        }
        // Without the plugin, the campaign URL goes to an external browser with no extra flags.
        // The result then reports whether that browser activity started.
        return ApkUtil.openBrowser(bean.getUrl(), 0);
    }
}
