/*
 * Declares the paged Retrofit POST for collected short videos. Page and page size fill the URL
 * path, the filter travels in the body, and an Rx Observable emits the wrapped result.
 */
package com.dortanor.tuliao.my.collect_double.api;

import com.dortanor.tuliao.common.api.WrapperRspEntity;
import com.dortanor.tuliao.my.collect_double.bean.VpaiCollect;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

public interface VPaiCollectApi {
    @POST("interact/listOfFaseVideoCollectionApi/{page}/{pageSize}")
    Observable<WrapperRspEntity<VpaiCollect>> getVPaiCollects(@Body RequestBody requestBody, @Path("page") int page, @Path("pageSize") int pageSize);
}
