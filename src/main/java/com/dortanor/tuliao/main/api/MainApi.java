package com.dortanor.tuliao.main.api;

import com.dortanor.tuliao.common.api.WrapperRspEntity;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The main screen's requests: whether a sex was given, giving it, and leaving the app.
 */
public interface MainApi {
    /**
     * The same request as LoginApi.sexed.
     */
    @POST("content/isUuidSex")
    Observable<WrapperRspEntity<Boolean>> sexed();

    @POST("content/addUuidSex")
    Observable<WrapperRspEntity<String>> sex(@Body RequestBody body);

    @POST("UserOnlineApi/exitApp")
    Observable<WrapperRspEntity<String>> exitApp(@Query("uuid") String uuid);
}
