/*
 * Sends profile edits and image uploads to the server through Retrofit and reports each outcome to
 * a RequestCallBack. Both methods build a request, run it on the IO scheduler and deliver results
 * on the Android main thread. Replies are sorted the same way: code 0 goes to onSuccess with the
 * data string, any other code goes to onFailure with the server message, and transport or parsing
 * errors go to onError with a message from NetErrorUtil. onComplete follows a normal end of the
 * stream. No state is kept between calls, and each call builds its own request.
 */
package com.dortanor.tuliao.my.setting.editinfo.model;

import com.dortanor.tuliao.common.api.WrapperRspEntity;
import com.dortanor.tuliao.common.callback.RequestCallBack;
import com.dortanor.tuliao.common.network.RetrofitManager;
import com.dortanor.tuliao.common.utils.GsonUtil;
import com.dortanor.tuliao.common.utils.NetErrorUtil;
import com.dortanor.tuliao.logger.LogUtil;
import com.dortanor.tuliao.my.setting.editinfo.api.EditInfoApi;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EditInfoModel {

    public EditInfoModel(){

    }

    /**
     * 上传图片
     * @param file
     * @param missionCallback
     */
    public void uploadPhoto(File file, final RequestCallBack missionCallback){
        //创建RequestBody，把文件放进去
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        //创建MultipartBody.Part，第一个参数是请求的图片的键值。
        MultipartBody.Part part =MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        // The form field is named "file" and carries the file's own name. On success the returned
        // data string is passed on unchanged, and EditInfoPresenter uses it as the new photo
        // value.
        RetrofitManager.getInstance()
                .createReq(EditInfoApi.class)
                .uploadPhoto(part)
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
                .subscribe(new Observer<WrapperRspEntity<String>>() {

                    @Override
                    public void onCompleted() {
                        missionCallback.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures that never produced a server reply land here, so the callback
                        // gets NetErrorUtil's readable message instead of the raw Throwable.
                        missionCallback.onError(NetErrorUtil.handleException(e).message);
                        LogUtil.d("errorMsg=" + NetErrorUtil.handleException(e).message);
                    }

                    @Override
                    public void onNext(WrapperRspEntity<String> wrapperRspEntity) {
                        LogUtil.i(GsonUtil.toJson(wrapperRspEntity));
                        // Code 0 is the only success code; a reply with any other code reaches
                        // onFailure with its msg, and its data is ignored.
                        if(wrapperRspEntity.getCode() == 0) {
                            String result = wrapperRspEntity.getData();
                            missionCallback.onSuccess(result);
                            LogUtil.d("data=" + result);
                        }else{
                            missionCallback.onFailure(wrapperRspEntity.getMsg());
                        }
                    }
                });



    }

    /**
     * 修改个人信息
     * @param token
     * @param userId
     * @param type  1 nickName 2 introduction 3 photo
     * @param info
     * @param missionCallback
     */
    public void editInfo(String token,String userId, final String type, String info, final RequestCallBack missionCallback){
        // The body always holds userId plus at most one field chosen by type: "1" puts info under
        // nickName, "2" under introduction and "3" under photo. Any other type sends userId alone,
        // and type must be non-null because equals is called on it.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId",userId);
            if(type.equals("1")){
                jsonObject.put("nickName",info);
            }else if(type.equals("2")){
                jsonObject.put("introduction",info);
            }else if(type.equals("3")){
                jsonObject.put("photo",info);
            }



        } catch (JSONException e) {
            // put only throws for a null key or a non-finite number, so with these fixed string
            // keys this catch is not expected to run; the request is sent either way.
            e.printStackTrace();
        }
        RequestBody requestBody = RetrofitManager.builderRequestBody(jsonObject);
        // The token goes into the Authorization header as given; EditInfoPresenter wraps it with
        // DataUtil.buiderToken before calling.
        RetrofitManager.getInstance()
                .createReq(EditInfoApi.class)
                .editInfo(token,requestBody)
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
                .subscribe(new Observer<WrapperRspEntity<String>>() {

                    @Override
                    public void onCompleted() {
                        missionCallback.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        missionCallback.onError(NetErrorUtil.handleException(e).message);
                        LogUtil.d("errorMsg=" + NetErrorUtil.handleException(e).message);
                    }

                    @Override
                    public void onNext(WrapperRspEntity<String> wrapperRspEntity) {
                        LogUtil.i(GsonUtil.toJson(wrapperRspEntity));
                        // Only code 0 reaches onSuccess, and the presenter then updates the view
                        // field that matches type.
                        if(wrapperRspEntity.getCode() == 0) {
                            String result = wrapperRspEntity.getData();
                            missionCallback.onSuccess(result);
                            LogUtil.d("data=" + result);
                        }else{
                            missionCallback.onFailure(wrapperRspEntity.getMsg());
                        }
                    }
                });
    }

}
