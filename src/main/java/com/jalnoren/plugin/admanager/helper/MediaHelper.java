/*
 * Requests ad configuration for a position from the server, parses the JSON status and hands the
 * data to BBAdSystemPao or GoogleAdPao, falling back to their local data when the request fails.
 * requestGoogleAds and requestDomesticAds follow one pattern: return when offline, record a
 * request event, fetch on Schedulers.io(), then branch on status 1, 0 or any other value. Every
 * failure path in those two both reports a reason code through reportFailure and calls
 * handleLocalAdData. requestAlgorithmData follows the same pattern for algorithm data but reports
 * no failures. The single instance is reached through getInstance.
 */
package com.jalnoren.plugin.admanager.helper;

import android.text.TextUtils;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.AppGlobal;
import com.jalnoren.bean.AdDetailBean;
import com.jalnoren.bean.AlgorithmDataBean;
import com.jalnoren.bean.DomesticDataBean;
import com.jalnoren.bean.GoogleDataBean;
import com.jalnoren.plugin.admanager.bean.RequestGoogleJsonBean;
import com.jalnoren.plugin.admanager.bean.RequestJsonBean;
import com.jalnoren.plugin.admanager.dl.AdManagerManager;
import com.jalnoren.plugins.pao.BBAdSystemPao;
import com.jalnoren.plugins.pao.GoogleAdPao;
import com.jalnoren.umeng.UmengAnalytics;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.UrlUtil;
import com.jalnoren.utils.UserUtil;
import com.google.gson.Gson;
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver;

import io.reactivex.schedulers.Schedulers;

import java.util.List;

import retrofit2.Response;

/**
 * 描述：广告上报的类
 */
public class MediaHelper {

    /**
     * 根据区域上报广告请求事件
     */
    private void sendAdEvent(String value) {
        // International builds record the event with no value, so the argument only matters in the
        // domestic branch.
        if (ApkUtil.isInternationalApp()) {
            // 海外
            AiolosAnalytics.get().recordEvent("638B09EBED74EC990B04258AB7E0DA8F");
        } else {
            // 国内
            if (TextUtils.isEmpty(value)) {
                // A null or empty value sends nothing; requestGoogleAds passes null, so it records
                // a request event only in international builds.
                return;
            }
            UmengAnalytics.get().sendEvent("56a1b8e20fd5430d99f1963ce0111b4f", value);
        }
    }

    /**
     * 处理广告失败后请求本地数据
     *
     * @param position 广告位置
     */
    private void handleLocalAdData(String position) {
        // The fallback is chosen by build region, not by which request failed, so a domestic build
        // that fails requestGoogleAds still falls back to BBAdSystemPao.
        if (ApkUtil.isInternationalApp()) {
            // 海外
            GoogleAdPao.handleLocalData(position);
        } else {
            // 国内
            BBAdSystemPao.handleLocalData(position);
        }
    }

    //==================================== Google广告 =========================================

    /**
     * 获取谷歌广告信息列表
     *
     * @param position 广告位置
     */
    public void requestGoogleAds(final String position) {
        // Offline calls return silently, with no event, no failure report and no local fallback.
        if (!NetUtil.isNetActive()) {
            return;
        }
        sendAdEvent(null);
        // Only subscribeOn is set, so the observer callbacks and the Pao handlers they call are
        // not moved to the main thread.
        AdManagerManager.getStringService()
                .fetchAdTypeString(UrlUtil.getUrl4Json(), position)
                .subscribeOn(Schedulers.io())
                .subscribe(new BBResponseObserver<String>() {
                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        try {
                            BBLogUtil.e("requestGoogleAdList = " + data);
                            RequestGoogleJsonBean respBean = new Gson().fromJson(data, RequestGoogleJsonBean.class);
                            BBLogUtil.e("requestGoogleAdList bean.getStatus() = " + respBean.getStatus());
                            // Concatenation turns the status into text so that 1 and 0 match their
                            // cases; any other status, e.g. 2, is reported as -996_2.
                            switch (respBean.getStatus() + "") {
                                case "1":// 成功
                                    BBLogUtil.d("requestGoogleAdList SUCCESS");
                                    handleGoogleData(respBean.getData(), position);
                                    break;
                                case "0":// 失败
                                    BBLogUtil.d("requestGoogleAdList FAIL");
                                    reportFailure(null, "-994");
                                    handleLocalAdData(position);
                                    break;
                                default:
                                    reportFailure(null, "-996_" + respBean.getStatus());
                                    handleLocalAdData(position);
                                    break;
                            }
                        } catch (Exception e) {
                            // Any exception while parsing or handling, such as malformed JSON or a
                            // null bean, ends here and is reported as -995 before falling back to
                            // local data.
                            reportFailure(null, "-995");
                            handleLocalAdData(position);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(Response<String> response, Throwable throwable) {
                        super.onFail(response, throwable);
                        handleLocalAdData(position);
                        String msg = throwable.getMessage();
                        BBLogUtil.e("onFail === " + msg);
                        // The reason code is the message text before the first underscore: 404_Not
                        // Found gives 404, a message without an underscore is kept whole, and a
                        // null message becomes the text null. Because position is null, this
                        // report is dropped in domestic builds.
                        reportFailure(null, msg == null || msg.indexOf("_") < 0 ? String.valueOf(msg) : msg.substring(0, msg.indexOf("_")));
                    }
                });
    }

    //==================================== 国内广告 =========================================

    /**
     * 获取国内广告信息列表
     *
     * @param position 广告位置
     */
    public void requestDomesticAds(final String position) {
        if (!NetUtil.isNetActive()) {
            return;
        }
        // Stores the user's age for this position before requesting, e.g. position home is saved
        // under home_ad_age, so the value is kept even if the request later fails.
        AppGlobal.setString(position + "_ad_age", UserUtil.getAge4SelfAd());
        // The position is the event value, so the domestic request event is sent only when
        // position is non-empty.
        sendAdEvent(position);
        AdManagerManager.getStringService()
                .fetchAdTypeString(UrlUtil.getUrl4Json(), position)
                .subscribeOn(Schedulers.io())
                .subscribe(new BBResponseObserver<String>() {
                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        try {
                            BBLogUtil.ad("requestDomicAdList = " + position);
                            BBLogUtil.ad("requestDomicAdList = " + data);
                            RequestJsonBean respBean = new Gson().fromJson(data, RequestJsonBean.class);
                            BBLogUtil.e("requestDomicAdList bean.getStatus() = " + respBean.getStatus());
                            // Status handling matches requestGoogleAds, but failures carry the
                            // position, so domestic builds report them instead of dropping them.
                            switch (respBean.getStatus() + "") {
                                case "1":// 成功
                                    BBLogUtil.d("requestDomicAdList SUCCESS");
                                    handleDomesticData(respBean.getData(), position);
                                    break;
                                case "0":// 失败
                                    BBLogUtil.d("requestDomicAdList FAIL");
                                    reportFailure(position, "-994");
                                    handleLocalAdData(position);
                                    break;
                                default:
                                    reportFailure(position, "-996_" + respBean.getStatus());
                                    handleLocalAdData(position);
                                    break;
                            }
                        } catch (Exception e) {
                            reportFailure(position, "-995");
                            handleLocalAdData(position);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(Response<String> response, Throwable throwable) {
                        super.onFail(response, throwable);
                        String msg = throwable.getMessage();
                        handleLocalAdData(position);
                        BBLogUtil.e("onFail === " + msg);
                        reportFailure(position, msg == null || msg.indexOf("_") < 0 ? String.valueOf(msg) : msg.substring(0, msg.indexOf("_")));
                    }
                });
    }

    private MediaHelper() {
    }

    /**
     * Holder is loaded, and the single instance created, on the first getInstance call.
     */
    private static class Holder {
        private static final MediaHelper instance = new MediaHelper();
    }

    public static MediaHelper getInstance() {
        return Holder.instance;
    }

    /**
     * Fetches algorithm ad data and passes it to BBAdSystemPao. Status 0, any other status, parse
     * errors and network failure all fall back to handleLocalAlgorithmData, and none of them are
     * reported.
     */
    public void requestAlgorithmData(){
        if (!NetUtil.isNetActive()) {
            return;
        }
        BBLogUtil.e("requestAlgorithmData = start");
        AdManagerManager.getStringService()
                .fetchString(UrlUtil.getAlgorithmData())
                .subscribeOn(Schedulers.io())
                .subscribe(new BBResponseObserver<String>() {
                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        try {
                            BBLogUtil.e("requestAlgorithmData = " + data);
                            AlgorithmDataBean respBean = new Gson().fromJson(data, AlgorithmDataBean.class);
                            BBLogUtil.e("requestAlgorithmData bean.getStatus() = " + respBean.getStatus());
                            String s = respBean.getStatus() + "";
                            switch (s) {
                                case "1":// 成功
                                    BBLogUtil.d("requestAlgorithmData SUCCESS");
                                    handleAlgorithmData(respBean.getData());
                                    break;
                                case "0":// 失败
                                    BBLogUtil.d("requestGoogleAdList FAIL");
                                    handleLocalAlgorithmData();
                                    break;
                                default:
                                    handleLocalAlgorithmData();
                                    break;
                            }
                        } catch (Exception e) {
                            handleLocalAlgorithmData();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(Response<String> response, Throwable throwable) {
                        super.onFail(response, throwable);
                        handleLocalAlgorithmData();
                        BBLogUtil.e("onFail === " + throwable.getMessage());
                    }
                });
        // This is logged right after subscribing, normally before the response arrives, since the
        // request runs asynchronously.
        BBLogUtil.e("requestAlgorithmData = end");
    }

    //==================================== 广告处理 =========================================

    private void handleDomesticData(DomesticDataBean data, String position) {
        // An empty position skips both handing the data on and sending the success event.
        if (TextUtils.isEmpty(position)) {
            return;
        }
        BBAdSystemPao.onHandleData(data, position);
        // The success event is sent only after BBAdSystemPao has taken the data.
        UmengAnalytics.get().sendEvent("6beab1ac83544f1e8bd71f1ca3f656eb", position);
    }

    private void handleAlgorithmData(List<AdDetailBean> data){
        BBAdSystemPao.onHandleAlgorithmData(data);
    }

    private void handleLocalAlgorithmData(){
        BBAdSystemPao.handleLocalAlgorithmData();
    }

    private void handleGoogleData(GoogleDataBean data, String position) {
        if (TextUtils.isEmpty(position)) {
            return;
        }
        GoogleAdPao.onHandleGoogleData(data, position);
        // Unlike handleDomesticData, the success event carries no position.
        AiolosAnalytics.get().recordEvent("1412D5C906AC3C4A0B8F0C8DE2CB92E8");
    }

    //==================================== 请求失败处理 =========================================

    /**
     * 广告请求失败时进行上报
     *
     * @param position   位置ID
     * @param reasonCode 失败原因的状态码
     */
    private void reportFailure(String position, String reasonCode) {
        // International builds report every failure with only its reason code; domestic builds
        // need a non-empty position and send it together with the code.
        if (ApkUtil.isInternationalApp()) {
            // 海外
            AiolosAnalytics.get().recordEvent("343EA1D44C7481F635EF26419EE3FEB9", reasonCode);
        } else {
            // 国内
            if (TextUtils.isEmpty(position)) {
                return;
            }
            UmengAnalytics.get().sendEventWithMap("14ea418caa1941b6aafbd34f3d966dee", position, reasonCode);
        }
    }


}
