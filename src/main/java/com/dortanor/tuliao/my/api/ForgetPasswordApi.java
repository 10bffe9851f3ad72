/*
 * Retrofit endpoints for password reset: one sends an SMS code, the other posts the new password
 * with that code in the URL path.
 */
package com.dortanor.tuliao.my.api;

import com.dortanor.tuliao.common.api.WrapperRspEntity;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

/**
 * 用户忘记密码的功能Api
 */
public interface ForgetPasswordApi {

    @POST("notify/sendSmsCode")
    Observable<WrapperRspEntity<String>> authCodeReq(@Body RequestBody requestBody);

    /**
     * Call after authCodeReq; the code received by SMS fills the {smsCode} path segment.
     */
    @POST("uaa/alterPassword/{smsCode}")
    Observable<WrapperRspEntity<String>> forgetPasswordReq(@Body RequestBody requestBody,
                                                           @Path("smsCode") String smsCode);
}
