package com.jalnoren.plugins.interfaces;

import com.jalnoren.bean.CampaignBean;

/**
 * 描述：网页插件接口（门面调用的部分）
 */
public interface IWebView {

    /**
     * 打开活动网页
     */
    void showCampaignWebviewActivity(CampaignBean bean);
}
