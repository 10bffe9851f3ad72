/*
 * Retrofit endpoint definitions for the ad task screen; each GET returns an Rx Observable wrapping
 * the server's response envelope.
 */
package com.dortanor.tuliao.my.ads;

import com.dortanor.tuliao.common.api.WrapperRspEntity;
import com.dortanor.tuliao.common.bean.AdBean;

import java.util.List;

import retrofit2.http.GET;

import rx.Observable;

public interface AdsApi {
    @GET("adsapi/market/getAdTaskCount/APP")
    Observable<WrapperRspEntity<Integer>> getAdTaskCount();

    @GET("adsapi/market/getAdTasks/APP")
    Observable<WrapperRspEntity<List<AdBean>>> loadAdsTasks();
}
