package com.dortanor.tuliao.main.splash.api;

import com.dortanor.tuliao.article.bean.Channel;
import com.dortanor.tuliao.common.api.WrapperRspEntity;
import com.dortanor.tuliao.common.bean.AD;

import java.util.List;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The splash screen's requests.
 */
public interface SplashApi {
    /**
     * The interest channels this device ({uuid}) chose; code 0 when it has chosen some.
     */
    @POST("content/selectUserInterestField")
    Observable<WrapperRspEntity<List<Channel>>> selectUserInterestField(@Body RequestBody body);

    @GET("content/adSplash")
    Observable<WrapperRspEntity<AD>> adSplash();

    /**
     * Registers the device as a tourist: {type: "2", uuid, phoneVersions}.
     */
    @POST("uaa/touristRegister")
    Observable<WrapperRspEntity<String>> touristRegister(@Body RequestBody body);

    /**
     * Tells the server the device entered the app on a tab, as UserOnlineApi/setUserOnline does
     * for a channel.
     */
    @POST("UserOnlineApi/enterApp")
    Observable<String> enterApp(@Query("uuid") String uuid, @Query("fieldId") String fieldId);
}
