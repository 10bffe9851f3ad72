/*
 * Retrofit declarations for the paged fast-video discovery feed, each returning an RxJava
 * Observable of a page wrapper around a VPai list.
 */
package com.dortanor.tuliao.vpai.api;

import com.dortanor.tuliao.common.api.WrapperRspEntityPage;
import com.dortanor.tuliao.vpai.entity.VPai;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

import rx.Observable;

public interface DiscoveryApi {

    @GET("content/queryFindFastVideo/{page}/{pageSize}")
    Observable<WrapperRspEntityPage<List<VPai>>> getDiscoverys(@Path("page") int page, @Path("pageSize") int pageSize);
    /**
     * Adds the history string as an extra path segment before page and pageSize.
     */
    @GET("content/queryFindFastVideo/{history}/{page}/{pageSize}")
    Observable<WrapperRspEntityPage<List<VPai>>> getHistoryDiscoverys(@Path("history") String history,@Path("page") int page, @Path("pageSize") int pageSize);
    /**
     * No paging parameters; the caller's token goes in the Authorization header.
     */
    @GET("content/queryFindFastVideoNew")
    Observable<WrapperRspEntityPage<List<VPai>>> getDiscoverysNew(@Header("Authorization")String jwt);
}
