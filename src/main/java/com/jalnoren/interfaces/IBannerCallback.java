package com.jalnoren.interfaces;

import com.jalnoren.bean.AdConfigItemBean;

/**
 * 描述：自定义 Banner 插件（IBannerV2）展示过程的回调
 */
public interface IBannerCallback {

    /** Banner 创建 */
    void onCreate(String className);

    /** 开始请求 */
    void onRequest(String appName, AdConfigItemBean adConfigItemBean);

    /** 加载成功 */
    void onAdLoaded(String appName);

    /** 加载失败 */
    void onError(String appName, String msg);

    /** 直客广告曝光 */
    void onExposureDG();

    /** 直客广告失败 */
    void onErrorDG(String appName);

    /** 曝光 */
    void onExposure(String appName, AdConfigItemBean adConfigItemBean);

    /** 点击 */
    void onClick(String appName, AdConfigItemBean adConfigItemBean);

    /** 关闭 */
    void onDismiss(String appName);

    /** 展示出错 */
    void onError(String appName, AdConfigItemBean adConfigItemBean);

    /** 点击后离开应用 */
    void onLeaveApp(String appName);
}
