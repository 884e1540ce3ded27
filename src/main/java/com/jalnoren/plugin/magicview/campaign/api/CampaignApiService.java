package com.jalnoren.plugin.magicview.campaign.api;

import com.jalnoren.bean.BaseRespBean;
import com.jalnoren.plugin.magicview.campaign.bean.AwardBean;
import com.jalnoren.plugin.magicview.campaign.bean.CampaignResponseBean;
import com.jalnoren.plugin.magicview.campaign.bean.DinosaurCampaignSaveResult;
import com.jalnoren.plugin.magicview.campaign.bean.DinosaurCampaignUserNewInfoBean;

import java.util.List;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * 描述：活动、激励、恐龙锤子接口
 */
public interface CampaignApiService {

    /**
     * 活动列表，type 如 "2,1"（卡片、欢迎页），group 为 A/B 测试分组
     */
    @GET
    Observable<Response<CampaignResponseBean>> getCampaignList(@Url String url, @Query("type") String type,
                                                               @Query("group") String group);

    /**
     * 活动激励信息
     */
    @FormUrlEncoded
    @POST
    Observable<Response<BaseRespBean<List<AwardBean>>>> getAwardList(@Url String url, @Field("code") String code);

    /**
     * 领取激励
     */
    @FormUrlEncoded
    @POST
    Observable<Response<BaseRespBean>> receiveAward(@Url String url, @Field("code") String code,
                                                    @Field("award_id") String awardId);

    /**
     * 保存时长锤子
     */
    @POST
    Observable<Response<DinosaurCampaignSaveResult>> saveHammer(@Url String url, @Body RequestBody body);

    /**
     * 用户活动信息
     */
    @POST
    Observable<Response<DinosaurCampaignUserNewInfoBean>> getUserNewInfo(@Url String url, @Body RequestBody body);

    /**
     * 测试：清除今日数据
     */
    @GET
    Observable<Response<BaseRespBean>> clearDayUserInfo(@Url String url);

    /**
     * 测试：清除用户数据
     */
    @GET
    Observable<Response<BaseRespBean>> clearUserInfo(@Url String url);
}
