package com.jalnoren.plugins.interfaces;

import android.view.View;

import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IInterstitialCallback;

/**
 * 描述：第三方广告插件的视频贴片（片头）广告
 */
public interface IVideoPatchPre {

    /** 该配置是否由本插件支持 */
    boolean checkVideoPatchPre(AdConfigItemBean bean);

    /** 预加载贴片 */
    void preloadVideoPatchPre(AdConfigItemBean bean, IInterstitialCallback callback);

    /** 贴片是否已加载好 */
    boolean isVideoPatchPreRead();

    /** 取贴片视图，未就绪时为 null */
    View getVideoPatchPreAdView(AdConfigItemBean bean, IInterstitialCallback callback);
}
