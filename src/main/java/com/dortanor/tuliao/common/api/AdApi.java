/*
 * Retrofit endpoint that posts a caller-built request body to fetch online ads by group, emitting
 * the wrapped AdBean response.
 */
package com.dortanor.tuliao.common.api;

import com.dortanor.tuliao.common.bean.AdBean;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface AdApi {

    /**
     *加载广告内容
     */
    @POST("adsapi/market/getOnlineAdByGroup")
    Observable<WrapperRspEntity<AdBean>> loadAd(@Body RequestBody body);

}
