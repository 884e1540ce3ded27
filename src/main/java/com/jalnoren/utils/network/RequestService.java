/*
 * Retrofit service whose calls take the target URL per call and emit the raw HTTP Response, so
 * callers see the status code alongside the parsed BBResponse.
 */
package com.jalnoren.utils.network;

import com.ralbetec.jalnoren.bbnetwork.BBResponse;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface RequestService {

    /**
     * The RequestBody goes out unchanged, so the caller chooses its content type.
     */
    @POST
    Observable<Response<BBResponse<Object>>> postRequest(@Url String url, @Body RequestBody body);

    @GET
    Observable<Response<BBResponse<Object>>> getRequest(@Url String url);

}
