/*
 * Declares the Retrofit endpoints for listing fans, removing a subscription and adding one. The
 * list endpoint is paged through path segments. Each call exists twice, with and without an
 * Authorization header, so callers pick a variant by whether they hold a token. Every call returns
 * an RxJava Observable of the shared response wrapper.
 */
package com.dortanor.tuliao.my.fans.api;

import com.dortanor.tuliao.common.api.WrapperRspEntity;
import com.dortanor.tuliao.my.fans.bean.Fans;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

/**
 * 粉丝列表
 */

public interface FansApi {

    /**
     * 获取
     */
    @POST("interact/listOfSubscribeApi/{page}/{pageSize}")
    Observable<WrapperRspEntity<Fans>> getFollow(@Header("Authorization") String authToken, @Body RequestBody body, @Path("page") int page, @Path("pageSize") int pageSize);

    @POST("interact/listOfSubscribeApi/{page}/{pageSize}")
    Observable<WrapperRspEntity<Fans>> getFollow(@Body RequestBody body, @Path("page") int page, @Path("pageSize") int pageSize);

    @HTTP(method = "DELETE", path = "interact/c/deleteSubscribeApi", hasBody =  true)
    Observable<WrapperRspEntity<String>> cancelFollow(@Header("Authorization") String authToken, @Body RequestBody body);

    @HTTP(method = "DELETE", path = "interact/c/deleteSubscribeApi", hasBody =  true)
    Observable<WrapperRspEntity<String>> cancelFollow(@Body RequestBody body);

    @POST("interact/c/addSubscribeApi")
    Observable<WrapperRspEntity<String>> follow(@Header("Authorization") String authToken, @Body RequestBody body);

    @POST("interact/c/addSubscribeApi")
    Observable<WrapperRspEntity<String>> follow(@Body RequestBody body);
}
