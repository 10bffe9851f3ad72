/*
 * Declares the Retrofit request for one page of collected items, returned as an RxJava Observable
 * that CollectModel subscribes to.
 */
package com.dortanor.tuliao.my.collect.api;

import com.dortanor.tuliao.common.api.WrapperRspEntity;
import com.dortanor.tuliao.my.collect.bean.CollectResult;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

import rx.Observable;

public interface CollectApi {

    /**
     * Both numbers fill path segments, so page 2 with pageSize 20 requests
     * interact/c/queryCollectionListByAuthor/2/20; the Authorization value is sent as given,
     * already prefixed by the caller.
     */
    @GET("interact/c/queryCollectionListByAuthor/{page}/{pageSize}")
    Observable<WrapperRspEntity<CollectResult>> getArticles(@Header("Authorization") String Authorization,
                                                            @Path("page") int page,
                                                            @Path("pageSize") int pageSize);
}
