/*
 * Retrofit endpoints for the password screens, each a POST with a JSON body and each returning an
 * RxJava Observable of the wrapped server response. The SMS code is sent as a path segment, not
 * inside the body.
 */
package com.dortanor.tuliao.my.setting.changepass.api;

import com.dortanor.tuliao.common.api.WrapperRspEntity;
import com.dortanor.tuliao.my.bean.Result;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

/**
 * ChangePassWordModel calls changePasswordReq and authCodeReq; changePayPasswordReq also sends a
 * token as the Authorization header and the phone as a second path segment.
 */
public interface ChangePassWordApi {
    // 修改密码
    @POST("uaa/alterPassword/{smsCode}")
    Observable<WrapperRspEntity<String>> changePasswordReq(@Body RequestBody body,
                                                           @Path("smsCode") String smsCode);
    // 发送短信验证码
    @POST("notify/sendSmsCode")
    Observable<WrapperRspEntity<String>> authCodeReq(@Body RequestBody body);



    // 修改/设置提现密码
    @POST("commission/c/updateUserBalanceCheckSmsCode/{smsCode}/{custphone}")
    Observable<WrapperRspEntity<Result>> changePayPasswordReq(@Body RequestBody body,
                                                         @Header("Authorization") String token,
                                                         @Path("smsCode") String smsCode,
                                                         @Path("custphone") String custphone);
}
