package com.jalnoren.plugin.magicview.littlefriends.recommendapp.api;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * 描述：伴随模式推荐应用相关接口
 */
public interface MagicViewRecommendAppApiService {

    /**
     * 获取推荐应用列表
     * @param url 请求地址
     */
    @GET
    Observable<Response<MagicViewRecommendAppResponseBean>> getRecommendApps(@Url String url);

}
