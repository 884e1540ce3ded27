package com.jalnoren.plugin.admanager.dl;

import com.jalnoren.bean.AdConfigBean;
import com.jalnoren.plugin.admanager.bean.IpBean;
import com.jalnoren.plugin.admanager.bean.OpenTypeBean;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Description：广告服务类
 */
public interface AdManagerService {
    /**
     * 获取 IP 地址
     * @param url 接口地址
     * @return 观察者
     */
    @POST
    Observable<Response<IpBean>> fetchIp(
            @Url String url
    );


    /**
     * 获取广告状态
     * @param url    接口地址
     * @param adType 广告位 ID
     * @return 观察者
     */
    @FormUrlEncoded
    @POST
    Observable<Response<String>> fetchAdStatus(
        @Url String url,
        @Field("ad_type") String adType
    );

    /**
     * 请求第三方广告配置
     *
     * @param url 接口地址
     * @param app 应用包名
     * @param country 国家 ID
     * @param versionCode 应用版本号
     * @param channel 平台
     * @param age_time 时间戳
     * @return 观察者
     */
    @FormUrlEncoded
    @POST
    Observable<Response<AdConfigBean>> fetchAdConfig(
            @Url String url,
            @Field("app_key") String app,
            @Field("country") String country,
            @Field("version") String versionCode,
            @Field("platform") String channel,
            @Field("age_time") long age_time
    );


    /**
     * 加载所有渠道的广告配置
     *
     * @param url     广告配置接口
     * @param app     应用包名
     * @param version 应用的 versionCode
     * @param channel 渠道 ID
     * @param lang    语言 ID
     * @return 观察者
     */
    @FormUrlEncoded
    @POST
    Observable<Response<AdConfigBean>> fetchAdConfigByChannel(
            @Url String url,
            @Field("platform") String platform,
            @Field("app_key") String app,
            @Field("version") String version,
            @Field("channel") String channel,
            @Field("lang") String lang,
            @Field("manufacturer") String manufacturer
    );


    /**
     * 获取广告配置
     *
     * @param url 完整接口地址
     * @return 观察者
     */
    @POST
    Observable<Response<String>> fetchString(@Url String url);

    /**
     * 获取广告配置
     * @param url 完整接口地址
     * @param adType 广告位 ID
     * @return 观察者
     */
    @FormUrlEncoded
    @POST
    Observable<Response<String>> fetchAdTypeString(@Url String url,
                                                   @Field("ad_type") String adType);

    /**
     * 请求开关数据
     */
    @FormUrlEncoded
    @POST
    Observable<Response<OpenTypeBean>> fetchOpenType(@Url String url,
                                                     @Field("platform") String platform,
                                                     @Field("channel") String channel,
                                                     @Field("app_key") String appKey,
                                                     @Field("lang") String lang,
                                                     @Field("manufacturer") String manufacturer,
                                                     @Field("versioncode") String versioncode);
}
