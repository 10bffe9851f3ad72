/*
 * Retrofit declaration of the paged notice-list request, returning an RxJava Observable of the
 * wrapped Notify response. The page and page size go into the URL path, and the body carries the
 * user id.
 */
package com.dortanor.tuliao.my.notify.api;

import com.dortanor.tuliao.common.api.WrapperRspEntity;
import com.dortanor.tuliao.my.notify.bean.Notify;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

/**
 * Both overloads post to the same path. One adds an Authorization header and the other sends none,
 * so the caller picks one by whether it holds a token.
 */
public interface NotifyApi {

    /**
     * 通知列表
     * @param body userId
     */
    @POST("interact/apiNotice/{page}/{pageSize}")
    Observable<WrapperRspEntity<Notify>> getNotify(@Header("Authorization") String authorization,
                                                              @Body RequestBody body,
                                                              @Path("page") int page,
                                                              @Path("pageSize") int pageSize);

    /**
     * 通知列表
     * @param body userId
     */
    @POST("interact/apiNotice/{page}/{pageSize}")
    Observable<WrapperRspEntity<Notify>> getNotify(@Body RequestBody body,
                                                              @Path("page") int page,
                                                              @Path("pageSize") int pageSize);
}
