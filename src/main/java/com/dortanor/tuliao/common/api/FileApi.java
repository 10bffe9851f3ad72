package com.dortanor.tuliao.common.api;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

/**
 * 文件处理请求
 */
public interface FileApi {

    /**
     * 从网络下载文件
     */
    @Streaming
    @GET
    Observable<ResponseBody> downloadFileFromNet(@Url String url);


}
