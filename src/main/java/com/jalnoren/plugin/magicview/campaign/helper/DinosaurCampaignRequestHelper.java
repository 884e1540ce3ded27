/*
 * Static helpers that call the campaign server through CampaignApiManage on the io scheduler and
 * drive DinosaurCampaignManager from the replies. saveHammer reports one length hammer; on status
 * 1 it schedules the hammer animation and then calls requestUserInfo, and on any other status it
 * clears local data. requestUserInfo checks status, data, the open flag and the end flag in turn,
 * and then handleUserInfo applies the hammer limits and either clears data or starts timing. The
 * two test requests only call clearing endpoints and log the outcome.
 */
package com.jalnoren.plugin.magicview.campaign.helper;

import com.jalnoren.bean.BaseRespBean;
import com.jalnoren.plugin.magicview.campaign.api.CampaignApiManage;
import com.jalnoren.plugin.magicview.campaign.bean.DinosaurCampaignSaveResult;
import com.jalnoren.plugin.magicview.campaign.bean.DinosaurCampaignUserInfo;
import com.jalnoren.plugin.magicview.campaign.bean.DinosaurCampaignUserNewInfoBean;
import com.jalnoren.plugin.magicview.campaign.manager.DinosaurCampaignManager;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.NetUtil;
import com.google.gson.Gson;
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver;

import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Response;

/**
 * 描述：恐龙二期请求帮助类
 */
public class DinosaurCampaignRequestHelper {
    /**锤子极限值*/
    private final static int MAX_HAMMER = 30;
    /**时长锤子领取限制*/
    private final static int LENGTH_HAMMER_LIMIT = 2;
    /**
     * A dayHammer at or above 3 counts as the daily cap, the same way a lengthHammer at or above 2
     * does.
     */
    private final static int DAY_HAMMER_LIMIT = 3;

    /**
     * 调用时长锤子接口
     */
    public static void saveHammer() {
        // With no active network the call is skipped silently, and nothing here retries it.
        if (!NetUtil.isNetActive()) {
            return;
        }
        Map<String, Object> requestBody = new HashMap<>();
        //lengthHammer：时长锤子
        requestBody.put("lengthHammer", 1);

        RequestBody body = NetUtil.createRequestBody(requestBody);

        // The chain applies subscribeOn(io) and no observeOn, so this code does not move the
        // callbacks back to the main thread.
        CampaignApiManage.getApiService().saveHammer(CampaignApiManage.getSaveLengthHammerUrl(), body)
                .subscribeOn(Schedulers.io())
                .subscribe(new BBResponseObserver<DinosaurCampaignSaveResult>() {
                    @Override
                    public void onSuccess(DinosaurCampaignSaveResult baseRespBean) {
                        super.onSuccess(baseRespBean);
                        BBLogUtil.e("恐龙2期", "保存锤子 onSuccess");
                        // A null body returns without clearing anything, unlike a non-1 status,
                        // which clears the local data.
                        if (baseRespBean == null) {
                            BBLogUtil.e("恐龙2期", "baseRespBean == null");
                            return;
                        }
                        BBLogUtil.e("恐龙2期", "保存锤子请求成功:data =" + new Gson().toJson(baseRespBean));
                        if (baseRespBean.getStatus() != 1) {
                            BBLogUtil.e("恐龙2期", "保存锤子失败:info =" + baseRespBean.getInfo());
                            DinosaurCampaignManager.getInstance().clearData();
                            return;
                        }

                        // Success first schedules the animation, then refreshes user info so that
                        // the limits and timing reflect the new count.
                        BBLogUtil.e("恐龙2期", "保存锤子成功");
                        //打开镖师
                        DinosaurCampaignManager.getInstance().scheduleHammerAnim(true);

                        //保存锤子成功后要更新数据信息
                        requestUserInfo(false);
                    }

                    @Override
                    public void onFail(Response<DinosaurCampaignSaveResult> response, Throwable e) {
                        // A request failure only logs, and local timing data is kept.
                        super.onFail(response, e);
                        BBLogUtil.e("恐龙2期", "保存锤子请求失败:" + e.toString());
                    }
                });
    }

    /**
     * test 清除今日数据
     */
    public static void requestClearData() {
        // Unlike saveHammer and requestUserInfo, this test call sends without a network check.
        CampaignApiManage.getApiService().clearDayUserInfo(getDelDayUserInfoUrl())
                .subscribeOn(Schedulers.io())
                .subscribe(new BBResponseObserver<BaseRespBean>() {
                    @Override
                    public void onSuccess(BaseRespBean baseRespBean) {
                        super.onSuccess(baseRespBean);
                        BBLogUtil.e("恐龙2期", "清除数据请求成功");
                    }

                    @Override
                    public void onFail(Response<BaseRespBean> response, Throwable e) {
                        super.onFail(response, e);
                        BBLogUtil.e("恐龙2期", "清除数据请求失败:" + e.toString());
                    }
                });
    }

    /**
     * Appends the daily test path to CampaignApiManage's base URL on each call.
     */
    private static String getDelDayUserInfoUrl() {
        return CampaignApiManage.getBaseUrl()
                + "/holiday/testDelDayUserInfo";
    }

    /**
     * 获取用户的信息
     *
     * @param isSchedule 为true时请求带上 source=H5
     */
    public static void requestUserInfo(boolean isSchedule) {
        if (!NetUtil.isNetActive()) {
            return;
        }
        Map<String, Object> requestBody = new HashMap<>();
        // With isSchedule false the body is an empty map, so the two forms differ only by the H5
        // source flag.
        if (isSchedule) {
            requestBody.put("source", "H5");
        }
        RequestBody body = NetUtil.createRequestBody(requestBody);
        CampaignApiManage.getApiService().getUserNewInfo(CampaignApiManage.getUserNewInfoUrl(), body)
                .subscribeOn(Schedulers.io())
                .subscribe(new BBResponseObserver<DinosaurCampaignUserNewInfoBean>() {
                    @Override
                    public void onSuccess(DinosaurCampaignUserNewInfoBean baseRespBean) {
                        super.onSuccess(baseRespBean);
                        BBLogUtil.e("恐龙2期", "用户数据 onSuccess");
                        if (baseRespBean == null) {
                            BBLogUtil.e("恐龙2期", "baseRespBean == null");
                            return;
                        }
                        BBLogUtil.e("恐龙2期", "用户数据:data =" + new Gson().toJson(baseRespBean));
                        // Only a closed or ended campaign clears local data; a bad status or
                        // missing data just returns and keeps it.
                        if (baseRespBean.getStatus() != 1) {
                            BBLogUtil.e("恐龙2期", "getStatus() != 1");
                            return;
                        }
                        if (baseRespBean.getData() == null) {
                            BBLogUtil.e("恐龙2期", "getData()==null");
                            return;
                        }
                        if (!baseRespBean.getData().isOpen()) {
                            BBLogUtil.e("恐龙2期", "用户未参与活动");
                            DinosaurCampaignManager.getInstance().clearData();
                            return;
                        }
                        if (baseRespBean.getData().isEnd()) {
                            BBLogUtil.e("恐龙2期", "活动已经结束");
                            //清除计时数据 活动结束
                            DinosaurCampaignManager.getInstance().clearData();
                            return;
                        }
                        BBLogUtil.e("恐龙2期", "用户已参与活动");
                        // getUserInfo may be null here, and handleUserInfo returns on null without
                        // clearing anything.
                        handleUserInfo(baseRespBean.getData().getUserInfo());
                    }

                    @Override
                    public void onFail(Response<DinosaurCampaignUserNewInfoBean> response, Throwable e) {
                        super.onFail(response, e);
                        BBLogUtil.e("恐龙2期", "用户数据请求失败:" + e.toString());
                    }
                });
    }

    private static void handleUserInfo(DinosaurCampaignUserInfo.UserInfoBean userInfo) {
        if (userInfo == null) {
            return;
        }

        // A total above 30, for example 31, is rejected as invalid and clears data before any
        // other check; 30 itself passes.
        if (userInfo.getHammer() > MAX_HAMMER) {
            BBLogUtil.e("恐龙2期", "锤子超过30个");//安全校验，锤子数量不能超过30个
            DinosaurCampaignManager.getInstance().clearData();
            return;
        }

        //是否活动赠送锤子（ture表示有活动锤子）
        if (userInfo.isGetHammer()) {
            // This branch does not return, so the animation is scheduled even when the limit check
            // below then clears data.
            BBLogUtil.e("恐龙2期", "有活跃锤子");//如果有活跃锤子，直接显示出来
            //镖师
            DinosaurCampaignManager.getInstance().scheduleHammerAnim(true);
        }

        //锤子数量已达上限
        if (userInfo.getDayHammer() >= DAY_HAMMER_LIMIT || userInfo.getLengthHammer() >= LENGTH_HAMMER_LIMIT) {
            // With the sample values day_hammer 3 and day_length_hammer 1, 3 >= 3 hits the cap and
            // clears data; with dayHammer 2 and lengthHammer 1, both tests fail and timing starts.
            BBLogUtil.e("恐龙2期", "锤子数量获取已达上限");
            //清除计时数据
            DinosaurCampaignManager.getInstance().clearData();
            return;
        }else{
            BBLogUtil.e("恐龙2期", "还能获取时长锤子");
        }

        //开始计时
        DinosaurCampaignManager.getInstance().startTiming();
    }


    /**
     * test 清除用户数据
     */
    public static void requestClearUserInfo() {
        // Same shape as requestClearData, but against the whole-user clearing endpoint instead of
        // the daily one.
        CampaignApiManage.getApiService().clearUserInfo(getDelUserInfoUrl())
                .subscribeOn(Schedulers.io())
                .subscribe(new BBResponseObserver<BaseRespBean>() {
                    @Override
                    public void onSuccess(BaseRespBean baseRespBean) {
                        super.onSuccess(baseRespBean);
                        BBLogUtil.e("恐龙2期", "清除数据请求成功");
                    }

                    @Override
                    public void onFail(Response<BaseRespBean> response, Throwable e) {
                        super.onFail(response, e);
                        BBLogUtil.e("恐龙2期", "清除数据请求失败:" + e.toString());
                    }
                });
    }

    /**
     * Appends the user-wide test path to the base URL.
     */
    private static String getDelUserInfoUrl() {
        return CampaignApiManage.getBaseUrl()
                + "/holiday/testDelUserInfo";
    }
}
