/*
 * Declares the Retrofit endpoints for reading a paged list of subscriptions and deleting one
 * subscription, each returned as an RxJava Observable of a wrapped response. Each call has an
 * overload with an Authorization header and one without it.
 */
package com.dortanor.tuliao.my.follow.api;

import com.dortanor.tuliao.common.api.WrapperRspEntity;
import com.dortanor.tuliao.my.follow.bean.Follow;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

public interface FollowApi {

    /**
     * Page number and page size are URL path segments; the caller builds the JSON body.
     */
    @POST("interact/listOfSubscribeApi/{page}/{pageSize}")
    Observable<WrapperRspEntity<Follow>> getFollow(@Header("Authorization") String token, @Body RequestBody body, @Path("page") int page, @Path("pageSize") int pageSize);

    @POST("interact/listOfSubscribeApi/{page}/{pageSize}")
    Observable<WrapperRspEntity<Follow>> getFollow(@Body RequestBody body, @Path("page") int page, @Path("pageSize") int pageSize);

    @HTTP(method = "DELETE", path = "interact/c/deleteSubscribeApi", hasBody = true)
    Observable<WrapperRspEntity<String>> cancelFollow(@Header("Authorization") String token, @Body RequestBody body);

    @HTTP(method = "DELETE", path = "interact/c/deleteSubscribeApi", hasBody = true)
    Observable<WrapperRspEntity<String>> cancelFollow(@Body RequestBody body);

}
