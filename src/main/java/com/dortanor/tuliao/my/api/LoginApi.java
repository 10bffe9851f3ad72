/*
 * Retrofit endpoints for login, tourist upgrade and a per-user flag check, each returning a
 * wrapped response as an RxJava Observable.
 */
package com.dortanor.tuliao.my.api;

import com.dortanor.tuliao.common.api.WrapperRspEntity;
import com.dortanor.tuliao.common.bean.User;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 登录功能的Api
 */
public interface LoginApi {
    /**
     * 登录请求
     */
    @POST("uaa/login")
    Observable<WrapperRspEntity<User>> loginReq(@Body RequestBody requestBody);

    /**
     * 游客升级
     */
    @POST("uaa/c/upTourist")
    Observable<WrapperRspEntity<String>> upTourist(@Header("Authorization") String token,@Body RequestBody requestBody);

    /**
     * Sends no body and no Authorization header, unlike upTourist; the result arrives as a wrapped
     * Boolean.
     */
    @POST("content/isUuidSex")
    Observable<WrapperRspEntity<Boolean>> sexed();
}
