package com.jalnoren.plugins.interfaces;

/**
 * 描述：角色休息提醒插件接口
 */
public interface ICharacterRest {

    /**
     * 显示休息提醒
     *
     * @param loginAppId 登录应用 Id
     * @param forceRest  是否强制休息
     */
    void showRest(int loginAppId, boolean forceRest, String clientInfo, String accessToken, String appId);

    /** 请求休息提醒的配置图片 */
    void requestConfigImage(String kind, String placementName);
}
