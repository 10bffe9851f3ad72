/*
 * Sends the notice-list request and turns its outcome into NotifyCallBack calls. getNotify wraps
 * the user id in a JSON body and picks the NotifyApi overload with or without a header, depending
 * on the token. The call runs on the IO scheduler and its results arrive on the Android main
 * thread. A response code of 0 means success, any other code becomes onFailure with the server
 * message, and thrown errors are mapped through NetErrorUtil.
 */
package com.dortanor.tuliao.my.notify.model;

import android.text.TextUtils;

import com.dortanor.tuliao.common.api.WrapperRspEntity;
import com.dortanor.tuliao.common.network.RetrofitManager;
import com.dortanor.tuliao.common.utils.GsonUtil;
import com.dortanor.tuliao.common.utils.NetErrorUtil;
import com.dortanor.tuliao.logger.LogUtil;
import com.dortanor.tuliao.my.notify.api.NotifyApi;
import com.dortanor.tuliao.my.notify.bean.Notify;
import com.dortanor.tuliao.my.notify.callback.NotifyCallBack;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NotifyModel {

    public void getNotify(String authorization, String userId, int page, int pageSize, final NotifyCallBack followCallBack){
        JSONObject bean = new JSONObject();
        try {
            // A JSONException here is only printed, so the request still goes out with whatever
            // the body holds.
            bean.put("userid", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // bean转Json转RequestBody
        RequestBody req=RetrofitManager.builderRequestBody(bean);
        Observable<WrapperRspEntity<Notify>>req_token;
        // A null token and an empty token both select the overload without an Authorization
        // header.
        if(TextUtils.isEmpty(authorization)){
            req_token=RetrofitManager.getInstance()
                    .createReq(NotifyApi.class)
                    .getNotify(req, page, pageSize);
        }else {
            req_token=RetrofitManager.getInstance()
                    .createReq(NotifyApi.class)
                    .getNotify(authorization, req, page, pageSize);
        }
        req_token
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WrapperRspEntity<Notify>>() {
                    @Override
                    public void onCompleted() {
                        followCallBack.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        NetErrorUtil.ResponeThrowable responeThrowable = NetErrorUtil.handleException(e);
                        // A 401 calls tokenInvalid and then still falls through to onError, so the
                        // caller receives both calls.
                        if (responeThrowable.getCode() == 401){
                            followCallBack.tokenInvalid();
                        }
                        followCallBack.onError(responeThrowable.message);
                        LogUtil.d("errorMsg="+responeThrowable.message);
                    }

                    @Override
                    public void onNext(WrapperRspEntity<Notify> wrapperRspEntity) {
                        LogUtil.i(GsonUtil.toJson(wrapperRspEntity));
                        // Only code 0 passes data on, and that data may still be null, which the
                        // presenter checks.
                        if (wrapperRspEntity.getCode()==0){
                            Notify data = wrapperRspEntity.getData();
                            followCallBack.onSuccess(data);
                        }else{
                            followCallBack.onFailure(wrapperRspEntity.getMsg());
                        }
                    }
                });
    }
}
