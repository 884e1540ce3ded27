/*
 * Retrofit endpoint that posts the form field ad_type to a URL given on each call and emits the
 * String Response as an Observable.
 */
package com.jalnoren.plugin.babybusinterstitial.dl

import io.reactivex.Observable
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Url

interface BBInterstitialService {

    @FormUrlEncoded
    @POST
    fun requestAd(@Url url: String, @Field("ad_type") adType: String): Observable<Response<String>>

}
