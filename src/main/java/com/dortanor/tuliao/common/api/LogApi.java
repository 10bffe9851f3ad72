/*
 * Retrofit declarations for the logging, ad-tracking and reward endpoints, each returning an
 * RxJava Observable that sends its request once subscribed. Most methods take a caller-built
 * RequestBody, so the caller picks the encoding. setUserSearch and setUserLocation send their
 * values as URL query parameters even though they are POSTs. isSendNotice is a GET that passes the
 * given string as the Authorization header unchanged. Response types vary: wrapped entities, a raw
 * String, or Object, which leaves the decoding to whatever converter the Retrofit instance uses.
 */
package com.dortanor.tuliao.common.api;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 日志请求
 */

public interface LogApi {

    /**
     * 用户浏览内容日志接口
     */
    @POST("log/addBrowsingLogInfo")
    Observable<WrapperRspEntity<String>> addBrowsingLogInfo(@Body RequestBody body);


    /**
     * 用户搜索日志
     */
    @POST("UserSearchApi/setUserSearch")
    Observable<WrapperRspEntity<String>> setUserSearch(@Query("uuid") String uuid, @Query("keyword") String keyword);

    /**
     * 用户最后定位日志
     */
    @POST("UserLocationApi/setUserLocation")
    Observable<WrapperRspEntity<String>> setUserLocation(@Query("uuid") String uuid, @Query("localCity") String localCity, @Query("localProvince") String localProvince);

    /**
     * 添加用户收藏日志接口
     */
    @POST("log/addCollectionLogInfo")
    Observable<WrapperRspEntity<String>> addCollectionLogInfo(@Body RequestBody body);


    /**
     * 添加用户点赞日志接口
     */
    @POST("log/addPraisedLogInfo")
    Observable<WrapperRspEntity<String>> addPraisedLogInfo(@Body RequestBody body);


    /**
     * 添加用户订阅日志接口
     */
    @POST("log/addSubscribeLogInfo")
    Observable<WrapperRspEntity<String>> addsubscribeLogLogInfo(@Body RequestBody body);


    /**
     * 添加用户详情页面展示日志接口
     */
    @POST("log/addDetailLog")
    Observable<WrapperRspEntity<String>> addDetailLog(@Body RequestBody body);

    /**
     * 添加到转发日志
     */
    @POST("log/addForwardLog")
    Observable<WrapperRspEntity<String>> addForwardLog(@Body RequestBody body);


    /**
     * 添加评论日志
     */
    @POST("log/addCommentLog")
    Observable<WrapperRspEntity<String>> addCommentLog(@Body RequestBody body);


    /**
     * 获取是否需要发送通知
     */
    @GET("log/c/isSendNotice")
    Observable<WrapperRspEntity<String>> isSendNotice(@Header("Authorization") String header);


    /**
     * 查询请求(某一条广告)
     *
     */

    @POST("adslog/writeMQ/adPullLog")
    Observable<Object> loadAdLog(@Body RequestBody body);


    /**
     * 展示广告请求(某一条广告)
     *
     */

    @POST("adslog/writeMQ/adShowLog")
    Observable<Object> showAdLog(@Body RequestBody body);

    /**
     * 添加访问记录
     *
     */

    @POST("notify/addAccess")
    Observable<String> addAccess(@Body RequestBody body);

    /**
     * Posts to the same adslog writeMQ family as loadAdLog and showAdLog, with an untyped Object
     * result.
     */
    @POST("adslog/writeMQ/adTaskPullLog")
    Observable<Object> adTaskPullLog(@Body RequestBody body);

    /**
     * The Java name differs from the path: callers use chargeAdLog, while the server sees
     * adChargeLog.
     */
    @POST("adslog/writeMQ/adChargeLog")
    Observable<Object> chargeAdLog(@Body RequestBody body);

    /**
     * The Java name differs from the path: callers use validRead, while the request goes to
     * notify/recommend.
     */
    @POST("notify/recommend")
    Observable<Object> validRead(@Body RequestBody body);

    /**
     * Unlike the other adslog calls, the response is decoded as a wrapped Boolean for the caller
     * to read.
     */
    @POST("adslog/adRewardLog/checkReward")
    Observable<WrapperRspEntity<Boolean>> checkReward(@Body RequestBody body);

    /**
     * Shares the adRewardLog prefix with checkReward but returns a wrapped String.
     */
    @POST("adslog/adRewardLog/adRewardLog")
    Observable<WrapperRspEntity<String>> adRewardLog(@Body RequestBody body);
}
