/*
 * Opens web pages outside the app with an ACTION_VIEW intent. Campaign pages reuse the same path
 * with the bean's url.
 */
package com.jalnoren.plugin.googlewebview;

import com.jalnoren.bean.CampaignBean;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.jalnoren.base.AppModule;
import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.plugin.googlewebview.base.utils.WebViewUtil;
import com.jalnoren.plugins.interfaces.IWebView;
import com.jalnoren.utils.BBLogUtil;

/**
 * Description: 网页盒子的插件化入口
 * 盒子自己的网页界面不在本工程中：页面以系统浏览器打开（地址为空时为 WebViewUtil.getBaseUrl() 的盒子首页），
 * 打开时记录 SD 卡模式埋点。
 */
public class PluginGoogleWebView extends AppModule<IWebView> implements IWebView {

    public PluginGoogleWebView(Context context) {
        super(context);
    }

    @Override
    protected IWebView getModuleImpl() {
        return this;
    }

    @Override
    public String desc() {
        return AppModuleName.GoogleWebView;
    }

    @Override
    public String getModuleName() {
        return AppModuleName.GoogleWebView;
    }

    @Override
    public void openWebNavigator(String url) {
        // Both null and empty urls fall back to the base page.
        String page = TextUtils.isEmpty(url) ? WebViewUtil.getBaseUrl() : url;
        // Recorded before launching, so the event is logged even when no browser is found.
        BoxAiolosManager.getInstance().recordStoragePermissionEvent();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(page));
        // The flag lets startActivity run from mContext even when it is not an Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // A missing browser is only logged; the caller gets no signal.
            BBLogUtil.e("PluginGoogleWebView", "no browser for " + page);
        }
    }

    @Override
    public void showCampaignWebviewActivity(CampaignBean bean) {
        // A null bean throws here; a bean with an empty url opens the base page.
        openWebNavigator(bean.getUrl());
    }
}
