/*
 * Retrofit endpoints for sign-up: request an SMS code, then register with that code in the URL
 * path.
 */
package com.dortanor.tuliao.my.api;

import com.dortanor.tuliao.common.api.WrapperRspEntity;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

/**
 * 用户注册功能的各种Api
 */

public interface RegisterApi {

    /**
     * Same path and signature as ForgetPasswordApi.authCodeReq.
     */
    @POST("notify/sendSmsCode")
    Observable<WrapperRspEntity<String>> authCodeReq(@Body RequestBody requestBody);

    @POST("uaa/register/{smsCode}")
    Observable<WrapperRspEntity<String>> registerReq(@Body RequestBody requestBody,
                                                     @Path("smsCode") String smsCode);
}
