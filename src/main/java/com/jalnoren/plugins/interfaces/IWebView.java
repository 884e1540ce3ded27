package com.jalnoren.plugins.interfaces;

import com.jalnoren.bean.CampaignBean;

/**
 * 网页盒子插件接口
 */
public interface IWebView {
    /** 打开盒子网页（空地址为盒子首页） */
    void openWebNavigator(String url);

    /** 打开活动网页 */
    void showCampaignWebviewActivity(CampaignBean bean);
}
