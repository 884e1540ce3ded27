/*
 * Fetches the ad configuration for this app, channel, version, language and device maker. It then
 * splits the first data map by numeric key into separate IAdConfigCallback calls. The request runs
 * on the io scheduler and results are observed on the Android main thread, so every callback
 * method runs there. One instance is reached through getInstance. The two static factories build
 * fallback AdConfigItemBean objects without any request.
 */
package com.jalnoren.plugin.admanager.helper;

import com.jalnoren.app.App;
import com.jalnoren.bean.AdConfigBean;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.channel.ChannelUtil;
import com.jalnoren.plugin.admanager.dl.AdManagerManager;
import com.jalnoren.plugin.admanager.interfaces.IAdConfigCallback;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.CollectionUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.UrlUtil;
import com.google.gson.Gson;
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

import retrofit2.Response;

/**
 * 类描述：自己内部广告配置类
 */
public class AdConfigHelper {

    private AdConfigHelper() {
    }

    public static AdConfigHelper getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * The JVM initializes this holder class only on the first getInstance call, which creates the
     * single instance once without explicit locking.
     */
    private static class Holder {
        private static final AdConfigHelper INSTANCE = new AdConfigHelper();
    }

    /**
     * Each requestAdConfig call overwrites this field. The observer below calls the adCallback
     * parameter it captured, not this field.
     */
    private IAdConfigCallback callback;

    /**
     * 请求广告配置
     */
    public void requestAdConfig(IAdConfigCallback adCallback) {
        this.callback = adCallback;
        String adConfigUrl = UrlUtil.getAdConfigUrl();
        String app = App.get().packName;
        String channel = App.get().channel;
        String versionCode = App.get().versionCode + "";
        String lang = UIUtil.getLanguageInt() + "";
        String manufacturer = UIUtil.getDeviceManufacturer();

        BBLogUtil.ad("request ad config");
        // The literal "2" and the argument order go straight to fetchAdConfigByChannel and must
        // match its parameter order.
        AdManagerManager.getService().fetchAdConfigByChannel(adConfigUrl,
                        "2", app, versionCode, channel, lang, manufacturer)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BBResponseObserver<AdConfigBean>() {
                    @Override
                    public void onSuccess(AdConfigBean configBean) {
                        super.onSuccess(configBean);
                        // Counted as RequestSuccess for any successful response before the status
                        // check, so responses whose status is not "1" are counted too.
                        AiolosAnalysisManager.getInstance().calculateEvent("b5068b780f3e41eb8f2b506fded040d5", "RequestSuccess");
                        BBLogUtil.ad("requestAdConfig onSuccess");
                        if ("1".equals(configBean.getStatus())) {
                            BBLogUtil.ad("requestAdConfig，第三方广告配置详情：" + new Gson().toJson(configBean, AdConfigBean.class));
                            List<Map<String, List<AdConfigItemBean>>> dataList = configBean.getData();
                            // A null or empty list ends in onConfigFailed after a NoData event,
                            // unlike a bad status, which goes to onConfigError.
                            if (CollectionUtil.isEmpty(dataList)) {
                                AiolosAnalysisManager.getInstance().calculateEvent("b5068b780f3e41eb8f2b506fded040d5", "NoData");
                                adCallback.onConfigFailed();
                                return;
                            }
                            // Only the first map is read. Any key it lacks makes the matching
                            // callback receive null: a map holding only "1" gives onConfigUpdated
                            // a list, and every other call gets null.
                            Map<String, List<AdConfigItemBean>> map = dataList.get(0);
                            adCallback.onConfigUpdated(map.get("1"));
                            adCallback.onConfigPause(map.get("17"));
                            adCallback.onConfigDiff(map.get("30"),
                                    map.get("31"));
                            adCallback.onConfigDestroy(map.get("32"));
                            adCallback.onConfigRefresh(map.get("21"));
                            adCallback.onConfigStart(map.get("27"));
                            adCallback.onCacheLoaded(map.get("2"));
                        } else {
                            adCallback.onConfigError("response code error");
                        }
                    }

                    @Override
                    public void onFail(Response<AdConfigBean> response, Throwable t) {
                        super.onFail(response, t);
                        // A null throwable yields the fixed text "request ad fail". Otherwise the
                        // throwable's message is passed on, and that message may itself be null.
                        if (t == null) {
                            adCallback.onConfigError("request ad fail");
                        } else {
                            adCallback.onConfigError(t.getMessage());
                        }
                    }
                });

    }

    /**
     * 创建默认 AdConfigItemBean 对象
     */
    public static AdConfigItemBean createDefaultBean() {
        AdConfigItemBean data = new AdConfigItemBean("2", "5");
        data.setAdPosition("1");
        return data;
    }

    /**
     * 按渠道创建默认 AdConfigItemBean 对象
     */
    public static AdConfigItemBean createRegionBean() {
        AdConfigItemBean data;
        // The Huawei channel check runs before the international build flag, so a build matching
        // both gets the first bean. All three branches then set ad position "17".
        if (ChannelUtil.isHuawei4SDK()) {
            data = new AdConfigItemBean("0", "7");
        } else if (ApkUtil.isInternationalApp()){
            data = new AdConfigItemBean("8", "7");
        } else {
            data = new AdConfigItemBean("2", "5");
        }
        data.setAdPosition("17");
        return data;
    }


}
