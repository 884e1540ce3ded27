package com.jalnoren.plugins.pao;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.bean.CampaignBean;
import com.jalnoren.plugins.interfaces.IWebView;
import com.jalnoren.utils.BBLogUtil;

/**
 * 描述：网页门面。插件缺席时，活动网页交给系统浏览器打开
 */
public class WebViewPao extends BasePao {

    private static final String PLUGIN_NAME = "WebView";

    private static IWebView getPlugin() {
        return getPlugin(PLUGIN_NAME);
    }

    /**
     * 打开活动网页（活动的 url）
     */
    public static void showCampaignWebviewActivity(CampaignBean bean) {
        if (bean == null || TextUtils.isEmpty(bean.getUrl())) {
            return;
        }
        IWebView plugin = getPlugin();
        if (plugin != null) {
            plugin.showCampaignWebviewActivity(bean);
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(bean.getUrl()));
            if (App.get().getCurAct() != null) {
                App.get().getCurAct().startActivity(intent);
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                App.get().startActivity(intent);
            }
        } catch (Exception e) {
            BBLogUtil.e("WebViewPao", "打不开活动网页 " + e.getMessage());
        }
    }
}
