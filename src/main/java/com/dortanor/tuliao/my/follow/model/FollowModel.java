/*
 * Runs the two follow requests for the presenter: fetching a page of followed users and cancelling
 * one follow. Each builds a JSON body and picks the header-carrying or headerless Retrofit
 * overload by whether a token was given. It runs the call on the IO scheduler and delivers results
 * on the Android main thread. Code 0 goes to onSuccess and other codes go to onFailure with the
 * server message. Transport errors are converted by NetErrorUtil into onError, and tokenInvalid
 * comes before it when the code is 401.
 */
package com.dortanor.tuliao.my.follow.model;

import android.text.TextUtils;

import com.dortanor.tuliao.common.api.WrapperRspEntity;
import com.dortanor.tuliao.common.callback.RequestCallBack;
import com.dortanor.tuliao.common.network.RetrofitManager;
import com.dortanor.tuliao.common.utils.GsonUtil;
import com.dortanor.tuliao.common.utils.NetErrorUtil;
import com.dortanor.tuliao.logger.LogUtil;
import com.dortanor.tuliao.my.follow.api.FollowApi;
import com.dortanor.tuliao.my.follow.bean.Follow;
import com.dortanor.tuliao.my.follow.callback.FollowCallBack;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FollowModel {


    /**
     * Looks up the follows of userId; page and pageSize go into the URL, while userId travels in
     * the body.
     */
    public void getFollow(String token, String userId, int page, int pageSize, final FollowCallBack followCallBack) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RetrofitManager.builderRequestBody(jsonObject);
        // A null or empty token selects the overload without an Authorization header.
        Observable<WrapperRspEntity<Follow>> observable = TextUtils.isEmpty(token) ? RetrofitManager.getInstance().createReq(FollowApi.class).getFollow(body, page, pageSize) :
                RetrofitManager.getInstance().createReq(FollowApi.class).getFollow(token, body, page, pageSize);
        // The call runs off the main thread, and callbacks arrive on the main thread so the
        // presenter can update views directly.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WrapperRspEntity<Follow>>() {
                    @Override
                    public void onCompleted() {
                        followCallBack.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        NetErrorUtil.ResponeThrowable responeThrowable = NetErrorUtil.handleException(e);
                        // A 401 calls tokenInvalid first, but onError still follows, so the caller
                        // receives both.
                        if (responeThrowable.getCode() == 401) {
                            followCallBack.tokenInvalid();
                        }
                        followCallBack.onError(responeThrowable.message);
                        LogUtil.d("errorMsg=" + responeThrowable.message);
                    }

                    @Override
                    public void onNext(WrapperRspEntity<Follow> wrapperRspEntity) {
                        LogUtil.i(GsonUtil.toJson(wrapperRspEntity));
                        // Code 0 is the only success code; the data may still be null, which the
                        // presenter treats as an empty result.
                        if (wrapperRspEntity.getCode() == 0) {
                            Follow follow = wrapperRspEntity.getData();
                            followCallBack.onSuccess(follow);
                        } else {
                            followCallBack.onFailure(wrapperRspEntity.getMsg());
                        }
                    }
                });
    }

    /**
     * Cancels following userId; the body key here is userIded, unlike the userId key used by
     * getFollow.
     */
    public void cancelFollow(String token, String userId, final RequestCallBack requestCallBack) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userIded", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RetrofitManager.builderRequestBody(jsonObject);
        Observable<WrapperRspEntity<String>> observable = TextUtils.isEmpty(token) ? RetrofitManager.getInstance().createReq(FollowApi.class).cancelFollow(body) :
                RetrofitManager.getInstance().createReq(FollowApi.class).cancelFollow(token, body);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WrapperRspEntity<String>>() {
                    @Override
                    public void onCompleted() {
                        requestCallBack.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        NetErrorUtil.ResponeThrowable responeThrowable = NetErrorUtil.handleException(e);
                        if (responeThrowable.getCode() == 401) {
                            requestCallBack.tokenInvalid();
                        }
                        requestCallBack.onError(responeThrowable.message);
                        LogUtil.d("errorMsg=" + responeThrowable.message);
                    }

                    @Override
                    public void onNext(WrapperRspEntity<String> wrapperRspEntity) {
                        LogUtil.i(GsonUtil.toJson(wrapperRspEntity));
                        // A null response triggers no result callback, only the later onComplete.
                        if (wrapperRspEntity != null) {
                            if (wrapperRspEntity.getCode() == 0) {
                                // The callback receives a fixed success string, not data from the
                                // server.
                                requestCallBack.onSuccess("成功");
                            } else {
                                requestCallBack.onFailure(wrapperRspEntity.getMsg());
                            }
                        }
                    }
                });
    }
}
