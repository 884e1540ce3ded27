/*
 * Gates and drives splash-screen ads through ADSplashPollingManager, provided the ThirdAdShower
 * plugin is loaded. filterAvailableAds trims a config list to the items whose platform plugin
 * supports them. preloadList hands the list, listener and polling type to the manager and starts
 * requesting, and showOpenScreen shows the result in a view group.
 */
package com.jalnoren.plugin.admanager.helper;

import android.view.ViewGroup;

import com.jalnoren.ad.BBADSplashActionListener;
import com.jalnoren.ad.IADPollingRequestListener;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.plugin.admanager.manager.ADSplashPollingManager;
import com.jalnoren.plugins.interfaces.IAdRequest;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.CollectionUtil;
import com.jalnoren.utils.PluginUtil;
import com.jalnoren.utils.ThirdAdUtil;

import java.util.ArrayList;
import java.util.List;

public class OpenScreenHelper {
    private OpenScreenHelper(){

    }

    private static class Holder{
        private static final OpenScreenHelper instance = new OpenScreenHelper();
    }

    public static OpenScreenHelper getInstance() {
        return Holder.instance;
    }

    /**
     * desc   :开屏广告可以直接显示
     */
    public boolean isOpenScreenReady() {
        if (PluginUtil.INSTANCE.getPlugin("ThirdAdShower") == null) {
            BBLogUtil.ad("isOpenScreenReady，ThirdAdShower 插件不存在");
            return false;
        }
        return ADSplashPollingManager.INSTANCE.isOpenScreenReady();
    }

    /**
     * Returns null for a null or empty list, but an empty list when items exist and none qualify;
     * kept items are the same objects, each marked with position 1.
     */
    public List<AdConfigItemBean> filterAvailableAds(List<AdConfigItemBean> data) {
        BBLogUtil.ad("检查OpenScreen列表开始");
        if (CollectionUtil.isEmpty(data)) {
            BBLogUtil.ad("OpenScreen列表为空");
            return null;
        }

        BBLogUtil.ad("OpenScreen列表共" + data.size() + "个");

        List<AdConfigItemBean> openScreenAdList = new ArrayList<>();

        for (AdConfigItemBean adData : data) {
            if (adData == null) {
                continue;
            }

            // 设置广告位置
            adData.setAdPosition("1");

            String adPlatform = AdHelper.getAdPlatformName(adData.getAdvertiserType());
            IAdRequest splashPlugin = (IAdRequest) PluginUtil.INSTANCE.getPlugin(adPlatform);

            // Drops an item when no plugin is registered under its platform name or when the
            // plugin rejects it.
            if (splashPlugin == null || !splashPlugin.isAdSupport(adData)) {
                BBLogUtil.ad("有个OpenScreen无对应广告：" + ThirdAdUtil.Companion.getThirdAdTag(adData));
                continue;
            }

            openScreenAdList.add(adData);
        }

        BBLogUtil.ad("检查OpenScreen列表结束，可用OpenScreen有" + openScreenAdList.size() + "个");
        return openScreenAdList;
    }

    /**
     * desc   :预加载列表
     */
    public void preloadList(List<AdConfigItemBean> data, IADPollingRequestListener listener, int pollingType) {
        if (PluginUtil.INSTANCE.getPlugin("ThirdAdShower") == null) {
            BBLogUtil.ad("preloadList，ThirdAdShower 插件不存在");
            // The listener hears onFail at once, so callers are not left waiting when the plugin
            // is missing.
            if (listener != null) listener.onFail();
            return;
        }

        // Items, listener and polling type are set before startRequest so that the request uses
        // this call's values.
        ADSplashPollingManager.INSTANCE.updateConfigItems(data);
        ADSplashPollingManager.INSTANCE.setListener(listener);
        ADSplashPollingManager.INSTANCE.setPollingType(pollingType);
        ADSplashPollingManager.INSTANCE.startRequest();

    }

    /**
     * desc   :展示
     */
    public void showOpenScreen(ViewGroup viewGroup, BBADSplashActionListener listener) {
        ADSplashPollingManager.INSTANCE.showSplash(viewGroup, listener);

    }
}
