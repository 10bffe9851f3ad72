/*
 * Multipart image uploads to one URL built from three path values. The two methods differ only in
 * how parts are supplied: a list of prebuilt MultipartBody.Part, or a map of RequestBody values.
 */
package com.dortanor.tuliao.common.api;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;

import rx.Observable;

/**
 * 图片上传
 */

public interface  UploadImg {

    /**
     * Each Part in the list carries its own headers, including its form name. Retrofit URL-encodes
     * each path value as a single segment.
     */
    @Multipart
    @POST("suppliers/{supplier_id}/staff/{staff_id}/meeting/{meeting_id}/upload")
    Observable<WrapperRspEntity> uploadePics(@Path("supplier_id") String supplier_id,
                                             @Path("staff_id") String staff_id,
                                             @Path("meeting_id") String meeting_id,
                                             @Part List<MultipartBody.Part> partList);

    /**
     * Retrofit uses each map key as the part name. A null key or value makes the call fail when
     * the request is built.
     */
    @Multipart
    @POST("suppliers/{supplier_id}/staff/{staff_id}/meeting/{meeting_id}/upload")
    Observable<WrapperRspEntity> uploadePics2(@Path("supplier_id") String supplier_id,
                                              @Path("staff_id") String staff_id,
                                              @Path("meeting_id") String meeting_id,
                                              @PartMap Map<String, RequestBody> map);

}
