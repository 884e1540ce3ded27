package com.jalnoren.plugins.interfaces;

import android.app.Activity;

import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IInterstitialCallback;

/**
 * 描述：第三方广告插件的国内插屏
 */
public interface IDomesticInterstitial {

    /** 该配置是否由本插件支持 */
    boolean checkDomesticInterstitial(AdConfigItemBean bean);

    /** 预加载插屏 */
    void preloadDomesticInterstitial(AdConfigItemBean bean, IInterstitialCallback callback);

    /** 插屏是否已加载好 */
    boolean isDomesticInterstitialReady();

    /**
     * 展示插屏
     *
     * @param activity 展示所在界面，null 时由插件取当前界面
     */
    void showDomesticInterstitial(AdConfigItemBean bean, Activity activity, IInterstitialCallback callback);
}
