/*
 * Declares a Retrofit update-check request that RxJava callers subscribe to, with the endpoint URL
 * supplied by the caller on each call.
 */
package com.jalnoren.plugin.googleupdate.dl

import com.jalnoren.bean.BaseNetBean
import com.jalnoren.plugin.googleupdate.bean.UpdateDataBean

import io.reactivex.Observable

import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * 更新 RxJava 对应的网络请求接口
 * 获取更新需要参数：platform、app_key、version、channel
 */
interface BBUpdateService {

    @FormUrlEncoded
    @POST
    fun checkUpdate(
        @Url url: String,
        @Field("platform") platform: String,
        @Field("app_key") appKey: String,
        @Field("version") version: String,
        @Field("channel") channel: String
    ): Observable<Response<BaseNetBean<UpdateDataBean>>>
}
