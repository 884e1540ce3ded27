package com.jalnoren.plugins.interfaces;

import com.jalnoren.bean.CampaignBean;

/**
 * 网页插件接口
 */
public interface IWebView {

    /** 打开活动网页 */
    void showCampaignWebviewActivity(CampaignBean bean);
}
