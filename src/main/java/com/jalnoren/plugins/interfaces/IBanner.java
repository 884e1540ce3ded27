package com.jalnoren.plugins.interfaces;

import android.view.View;

import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IBannerCallback;

/**
 * 描述：直客（自定义）Banner 插件
 */
public interface IBanner {

    /** 该配置能否展示 */
    boolean checkBanner(AdConfigItemBean bean);

    /** 创建 Banner 视图 */
    View createBannerView(AdConfigItemBean bean, IBannerCallback callback);
}
