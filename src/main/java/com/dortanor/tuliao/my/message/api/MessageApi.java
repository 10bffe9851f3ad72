/*
 * Retrofit service with one POST to the login endpoint; the caller supplies the whole request body
 * and gets back the wrapped User.
 */
package com.dortanor.tuliao.my.message.api;

import com.dortanor.tuliao.common.api.WrapperRspEntity;
import com.dortanor.tuliao.common.bean.User;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface MessageApi {

    @POST("uaa/login")
    Observable<WrapperRspEntity<User>> loginReq(
            @Body RequestBody requestBody
    );

}
