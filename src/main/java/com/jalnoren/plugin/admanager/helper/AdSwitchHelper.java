/*
 * Requests the ad and feature switch settings from the server and flattens the response's five
 * sections into string maps. It saves the merged result with SpUtil and reports each section's
 * entries to Umeng. On success the settings are saved before ISwitchCallback.onSwitchChanged is
 * called; on failure only onSwitchFailed runs and nothing stored changes. The request subscribes
 * on the io scheduler with no observeOn, so unlike AdConfigHelper the callbacks are not moved to
 * the main thread here. One instance is reached through getInstance.
 */
package com.jalnoren.plugin.admanager.helper;

import com.jalnoren.app.App;
import com.jalnoren.app.ExtendC;
import com.jalnoren.plugin.admanager.bean.OpenTypeBean;
import com.jalnoren.plugin.admanager.dl.AdManagerManager;
import com.jalnoren.plugin.admanager.interfaces.ISwitchCallback;
import com.jalnoren.umeng.UmengAnalytics;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.UrlUtil;
import com.google.gson.Gson;
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver;

import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

/**
 * 类描述：内部广告开关配置数据
 */
public class AdSwitchHelper {

    private AdSwitchHelper() {
    }

    public static AdSwitchHelper getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * The JVM initializes the holder only on the first getInstance call, which creates the
     * instance once.
     */
    private static class Holder {
        private static final AdSwitchHelper INSTANCE = new AdSwitchHelper();
    }

    /**
     * 请求广告开关
     */
    public void requestAdSwitch(ISwitchCallback callback) {
        String adConfigUrl = UrlUtil.getAdSwitchUrl();
        String channel = App.get().channel;
        String app = App.get().packName;
        String lang = UIUtil.getLanguageInt() + "";
        String manufacturer = UIUtil.getDeviceManufacturer();
        String versionCode = App.get().versionCode + "";

        // The logged fields appear in the same order as the request parameters that follow the
        // URL.
        BBLogUtil.e("requestOpenType data = " + "2" + "|" + channel + "|" + app + "|" + lang
                + "|" + manufacturer + "|" + versionCode);
        BBLogUtil.ad("request ad switch");
        // fetchOpenType takes the channel before the package name, the reverse of
        // fetchAdConfigByChannel. The values are read again from App and UIUtil rather than from
        // the locals above, which hold the same values.
        AdManagerManager.getService().fetchOpenType(
                        adConfigUrl,
                        "2",
                        App.get().channel,
                        App.get().packName,
                        UIUtil.getLanguageInt() + "",
                        UIUtil.getDeviceManufacturer(),
                        App.get().versionCode + ""
                )
                .subscribeOn(Schedulers.io())
                .subscribe(new BBResponseObserver<OpenTypeBean>() {

                    @Override
                    public void onSuccess(OpenTypeBean openTypeBean) {
                        super.onSuccess(openTypeBean);
                        BBLogUtil.ad("request ad switch success");
                        // Saving first lets onSwitchChanged read the new values from SpUtil. The
                        // callback still runs when the status is not "1" and nothing was saved.
                        saveOpenTypeConfig(openTypeBean);
                        callback.onSwitchChanged();
                    }

                    @Override
                    public void onFail(Response<OpenTypeBean> response, Throwable t) {
                        super.onFail(response, t);
                        BBLogUtil.ad("request ad switch fail" + (t == null ? "" : t.getMessage()));
                        // The message passed on is fixed; the throwable's text reaches only the
                        // log line above.
                        callback.onSwitchFailed("request ad switch fail");
                    }
                });
    }

    /**
     * 保存本地的开关配置
     */
    private void saveOpenTypeConfig(OpenTypeBean openTypeBean) {
        // A status other than "1", or null data, leaves the stored switches untouched. Each of the
        // five sub-beans must be non-null, because the build methods call their getters without
        // checks.
        if ("1".equals(openTypeBean.getStatus())) {
            BBLogUtil.ad("开关配置：" + new Gson().toJson(openTypeBean, OpenTypeBean.class));
            OpenTypeBean.DataBean dataBean = openTypeBean.getData();
            if (dataBean != null) {
                OpenTypeBean.DataBean.AdBean adBean = dataBean.getAd();
                OpenTypeBean.DataBean.MediaBean mediaBean = dataBean.getMedia();
                OpenTypeBean.DataBean.ThirdAdBean thirdAdBean = dataBean.getThirdAd();
                OpenTypeBean.DataBean.PayBean payBean = dataBean.getPay();
                OpenTypeBean.DataBean.InspireBean inspireBean = dataBean.getInspire();

                Map<String, String> adBeanMap = buildAdMap(adBean);
                Map<String, String> mediaBeanMap = buildMediaMap(mediaBean);
                Map<String, String> thirdAdBeanMap = buildThirdAdMap(thirdAdBean);
                Map<String, String> payBeanMap = buildPayMap(payBean);
                Map<String, String> inspireBeanMap = buildInspireMap(inspireBean);

                // Reported before the merge because the putAll calls below add the other sections
                // into adBeanMap. Reporting it afterwards would send every entry under 直客.
                reportConfigMap("直客", adBeanMap);
                // Merge order matters only for a repeated key, where the later section wins. The
                // literal keys in the build methods are all distinct.
                adBeanMap.putAll(mediaBeanMap);
                adBeanMap.putAll(thirdAdBeanMap);
                adBeanMap.putAll(payBeanMap);
                adBeanMap.putAll(inspireBeanMap);

                //放到本地
                SpUtil.putStringMap(adBeanMap);
                // The remaining sections are reported from their own maps, which putAll only
                // reads, so each entry is sent once under its own section name.
                reportConfigMap("自媒体", mediaBeanMap);
                reportConfigMap("第三方广告", thirdAdBeanMap);
                reportConfigMap("支付", payBeanMap);
                reportConfigMap("激励视频", inspireBeanMap);
            }
        }
    }

    /**
     * 开关配置打点
     *
     * @param eventKey event 的 key
     * @param configMap 配置解析
     */
    private void reportConfigMap(String eventKey, Map<String, String> configMap) {
        // Sends one event per entry with value "key_value": banner mapped to "1" sends "banner_1",
        // and a null setting sends "banner_null". An empty map sends nothing.
        for (Map.Entry<String, String> entry : configMap.entrySet()) {
            UmengAnalytics.get().sendEventWithMap(
                    "D56965EB25FC413890D66E3A2FFDC85D", eventKey, entry.getKey() + "_" + entry.getValue());
        }
    }


    /**
     * 生成直客配置map
     *
     * @param bean 服务器返回的bean
     * @return 直客配置map
     */
    private Map<String, String> buildAdMap(OpenTypeBean.DataBean.AdBean bean) {
        // Getter results go in unchanged, so a missing field is stored as a null value, which
        // HashMap accepts.
        Map<String, String> map = new HashMap<>();
        map.put("ad_banner", bean.getBanner());
        map.put("ad_startup_state", bean.getStartUp());
        map.put("ad_infix_state", bean.getInfix());
        map.put("ad_parent_banner_state", bean.getParentBanner());
        map.put("ad_paster_state", bean.getPaster());
        map.put("ad_rest_state", bean.getRest());
        map.put("ad_shutdown_state", bean.getShutDown());

        map.put("ad_unlock_state", bean.getUnlock());
        map.put("ad_custom_state", bean.getCustom());
        map.put("parent_entry_state", bean.getParentEntryState());
        map.put("welcome_insert_state", bean.welcomeInsertState);
        return map;
    }

    /**
     * 被广开关配置map
     *
     * @param bean 服务器返回的bean
     * @return 被广开关配置map
     */
    private Map<String, String> buildMediaMap(OpenTypeBean.DataBean.MediaBean bean) {
        Map<String, String> mapMedia = new HashMap<>();
        mapMedia.put("banner", bean.getBanner());
        mapMedia.put("startup_state", bean.getStartUp());
        mapMedia.put("shutdown_state", bean.getShutDown());
        mapMedia.put("infix_state", bean.getInfix());

        mapMedia.put("welcome_re_state", bean.getWelcomeRe());
        mapMedia.put("game_re_state", bean.getGameRe());
        mapMedia.put("push_state", bean.getPush());
        mapMedia.put("box_state", bean.getBox());
        mapMedia.put("introduction_state", bean.getIntroduction());
        mapMedia.put("natural_state", bean.getNatural());
        mapMedia.put("mv_re_state", bean.getMvRe());
        mapMedia.put("download_state", bean.getDonwloadType());
        mapMedia.put("pay4ad_state", bean.getPay4Ad());
        mapMedia.put("ad_wall_state", bean.getAdWallState());
        mapMedia.put("box_style", bean.getBoxStyle());
        mapMedia.put("rest_story_state", bean.getStoryState());
        mapMedia.put("rest_app_state", bean.getAppState());

        //伴随视频
        mapMedia.put(ExtendC.ExtendMediaSwitchStr.ACCOMPANY_STATE, bean.getAccompanyState());

        mapMedia.put(ExtendC.ExtendMediaSwitchStr.ACTIVITY_INSPIRE_STATE, bean.getActivityInspireState());
        return mapMedia;
    }

    /**
     * 生成第三方广告商配置配置map
     *
     * @param bean 服务器返回的bean
     * @return 第三方广告商配置map
     */
    private Map<String, String> buildThirdAdMap(OpenTypeBean.DataBean.ThirdAdBean bean) {
        Map<String, String> mapThirdAdrt = new HashMap<>();
        mapThirdAdrt.put("thirdad_banner_state", bean.getBanner());
        mapThirdAdrt.put("thirdad_startup_state", bean.getStartUp());
        mapThirdAdrt.put("thirdad_network_state", bean.getNetWork());
        mapThirdAdrt.put("thirdad_collect_state", bean.getCollectState());
        // The collect ratio is kept as the server's string and not parsed, like every other value
        // in these maps.
        mapThirdAdrt.put("thirdad_collect_ratio", bean.getCollectRatio());
        // 开屏跳转区域全屏开关
        mapThirdAdrt.put("startup_jump_url_area_full_state", bean.getStartupJumpUrlAreaFullState());
        // DuerOS 应用固定为 "1"
        if (ApkUtil.isDuerosApp()) {
            mapThirdAdrt.put("admanager_4", "1");
        } else {
            // Apps other than DuerOS take the close-banner setting from the server under the key
            // admanager_4.
            mapThirdAdrt.put("admanager_4", bean.getCloseBannerState());
        }
        return mapThirdAdrt;
    }

    /**
     * 生成支付开关配置map
     *
     * @param bean 服务器返回的bean
     * @return 支付开关配置map
     */
    private Map<String, String> buildPayMap(OpenTypeBean.DataBean.PayBean bean) {
        Map<String, String> paySwitch = new HashMap<>();
        paySwitch.put("pay4ad_state2", bean.getVipState());
        // Building this map has a side effect: a VIP state of "1" removes TAG_SOLD_OUT from SpUtil
        // before the merged map is saved.
        if ("1".equals(bean.getVipState())) {
            SpUtil.remove("TAG_SOLD_OUT");
        }
        paySwitch.put("ali_pay_state", bean.getAliPayState());
        paySwitch.put("baidu_pay_state", bean.getBdPayState());
        paySwitch.put("weixin_pay_state", bean.getWxPayState());
        BBLogUtil.ad(bean.getVipState() + " == " + bean.getAliPayState() + " == " + bean.getBdPayState() + " == " + bean.getWxPayState());
        return paySwitch;
    }

    /**
     * 生成激励视频配置map
     *
     * @param bean 服务器返回的bean
     * @return 激励视频配置map
     */
    private Map<String, String> buildInspireMap(OpenTypeBean.DataBean.InspireBean bean) {
        Map<String, String> map = new HashMap<>();
        // Holds a single entry, and its value is also logged on its own.
        map.put("inspire_state", bean.getInspireState());
        BBLogUtil.ad(bean.getInspireState());
        return map;
    }

}
