/*
 * Retrofit endpoints for the profile screen: version check, per-user counters, commission status
 * and message count. Most take the user id in the path; only getUserType sends the token in an
 * Authorization header.
 */
package com.dortanor.tuliao.my.api;

import com.dortanor.tuliao.common.api.WrapperRspEntity;
import com.dortanor.tuliao.my.bean.AppVersion;
import com.dortanor.tuliao.my.bean.FFSCount;
import com.dortanor.tuliao.my.bean.FFSCounts;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

/**
 * 我的
 */

public interface MyApi {
    /**
     * 检查App是否有新版本
     */
    @GET("interact/checkVersionTuliao/{versionCode}")
    Observable<WrapperRspEntity<AppVersion>> checkVersion(@Path("versionCode") int versionCode);

    /**
     * 粉，丝，赞
     */
    @POST("interact/ffscount/{userId}")
    Observable<WrapperRspEntity<List<FFSCount>>> ffscount(@Path("userId") String userId);
    /**
     * 随记，粉，丝，赞
     */
    @GET("notify/queryUserBehaviorsAnalysis/{userId}")
    Observable<WrapperRspEntity<List<FFSCounts>>> ffscounts(@Path("userId") String userId);

    /**
     * The result is a plain String inside the wrapper, so callers must interpret it themselves.
     */
    @GET("uaa/c/queryIsCommissionUser")
    Observable<WrapperRspEntity<String>> getUserType(@Header("Authorization")String token);

    /**
     * Uses GET with the user id in the path; the count comes back as a String, not a number.
     */
    @GET("interact/qryDetailLetter/{userId}")
    Observable<WrapperRspEntity<String>> getMessageCount(@Path("userId") String userId);
}
