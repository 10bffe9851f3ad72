package com.dortanor.tuliao.my.setting.editinfo.api;

import com.dortanor.tuliao.common.api.WrapperRspEntity;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;

/**
 * @description: 修改用户信息接口
 */

public interface EditInfoApi {

    //修改个人信息
    @POST("uaa/editorUserReadUserInfo")
    Observable<WrapperRspEntity<String>> editInfo(@Header("Authorization") String token,@Body RequestBody body);

    // 图片上传
    @Multipart
    @POST("file/imageUploadWithScale")
    Observable<WrapperRspEntity<String>> uploadPhoto(@Part MultipartBody.Part file);

    //编辑微信号
    @POST("bankpay/updateNotNullUserBalanceByUserIdApi")
    Observable<WrapperRspEntity<String>> editWx(@Header("Authorization") String token,@Body RequestBody body);
}
