/*
 * Declares two Retrofit calls whose address the caller passes in: a GET that loads icon data and a
 * form-encoded POST that sends a feedback report. Each returns an RxJava Observable that wraps the
 * whole HTTP Response, so callers can check the status code before reading the body.
 */
package com.jalnoren.plugin.magicview.dl;

import com.jalnoren.bean.BaseRespBean;
import com.jalnoren.plugin.magicview.bean.BusIconDataBean;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface MagicViewService {

    @GET
    Observable<Response<BusIconDataBean>> getIconData(@Url() String url);

    @FormUrlEncoded
    @POST
    Observable<Response<BaseRespBean>> submitFeedback(@Url() String url,
                                                      @Field("equip_id") String equipId,
                                                      @Field("tel") String tel,
                                                      @Field("equip_name") String equipName,
                                                      @Field("contact") String contact,
                                                      @Field("wrong_type") String type,
                                                      @Field("suggest_discrib") String content,
                                                      @Field("app_name") String appName,
                                                      @Field("version") String version,
                                                      @Field("system_version") String systemVersion,
                                                      @Field("date") String date);

}
