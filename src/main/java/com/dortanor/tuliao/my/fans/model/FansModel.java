/*
 * Builds JSON request bodies for the fan endpoints, runs each Retrofit call on an IO thread and
 * delivers the result to the caller's callback on the Android main thread. All three methods take
 * the same path. Each puts the id under "userIded", chooses the header or headerless endpoint by
 * whether the token is empty, subscribes, then translates the response. A wrapper code of 0 means
 * success, and any other code goes to onFailure with the server message. Transport errors are
 * mapped by NetErrorUtil and go to onError. The class holds no state, so calls are independent of
 * each other.
 */
package com.dortanor.tuliao.my.fans.model;

import android.text.TextUtils;

import com.dortanor.tuliao.common.api.WrapperRspEntity;
import com.dortanor.tuliao.common.callback.RequestCallBack;
import com.dortanor.tuliao.common.network.RetrofitManager;
import com.dortanor.tuliao.common.utils.GsonUtil;
import com.dortanor.tuliao.common.utils.NetErrorUtil;
import com.dortanor.tuliao.logger.LogUtil;
import com.dortanor.tuliao.my.fans.api.FansApi;
import com.dortanor.tuliao.my.fans.bean.Fans;
import com.dortanor.tuliao.my.fans.callback.FansCallBack;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FansModel {

    /**
     * Requests one page of the list; page and pageSize become path segments, so page 2 with size
     * 20 goes to .../listOfSubscribeApi/2/20. onComplete follows only when the stream ends without
     * an error.
     */
    public void getFollow(String token, String userId, int page, int pageSize, final FansCallBack followCallBack) {
        JSONObject jsonObject = new JSONObject();
        try {
            // A null userId makes put remove the key rather than throw, so the body would simply
            // lack "userIded".
            jsonObject.put("userIded", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RetrofitManager.builderRequestBody(jsonObject);
        // An empty or null token selects the headerless overload, so the request is sent with no
        // Authorization header rather than an empty one.
        Observable<WrapperRspEntity<Fans>> getMesMgObservable = TextUtils.isEmpty(token) ?
                RetrofitManager.getInstance().createReq(FansApi.class).getFollow(requestBody, page, pageSize) :
                RetrofitManager.getInstance().createReq(FansApi.class).getFollow(token,requestBody, page, pageSize);
        // subscribeOn moves the network call off the caller's thread; observeOn brings every
        // callback back to the main thread so callers can touch views directly.
        getMesMgObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WrapperRspEntity<Fans>>() {
                    @Override
                    public void onCompleted() {
                        followCallBack.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        NetErrorUtil.ResponeThrowable responeThrowable = NetErrorUtil.handleException(e);
                        // A 401 first signals tokenInvalid and then still falls through to
                        // onError, so the caller receives both for an invalid token.
                        if (responeThrowable.getCode() == 401){
                            followCallBack.tokenInvalid();
                        }
                        followCallBack.onError(responeThrowable.message);
                        LogUtil.d("errorMsg=" + responeThrowable.message);
                    }

                    @Override
                    public void onNext(WrapperRspEntity<Fans> followWrapperRspEntity) {
                        LogUtil.i(GsonUtil.toJson(followWrapperRspEntity));
                        // Code 0 is success, but getData may still be null, and the callback is
                        // responsible for that case.
                        if (followWrapperRspEntity.getCode() == 0) {
                            Fans fans = followWrapperRspEntity.getData();
                            followCallBack.onSuccess(fans);
                        } else {
                            followCallBack.onFailure(followWrapperRspEntity.getMsg());
                        }
                    }
                });
    }

    /**
     * Removes the subscription to userId with a DELETE carrying a JSON body; on success the
     * callback gets the fixed string "成功" rather than any server data.
     */
    public void cancelFollow(String token,String userId, final RequestCallBack requestCallBack) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userIded", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RetrofitManager.builderRequestBody(jsonObject);
        Observable<WrapperRspEntity<String>> getMesMgObservable = TextUtils.isEmpty(token) ?
                RetrofitManager.getInstance().createReq(FansApi.class).cancelFollow(requestBody) :
                RetrofitManager.getInstance().createReq(FansApi.class).cancelFollow(token,requestBody);
        getMesMgObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WrapperRspEntity<String>>() {
                    @Override
                    public void onCompleted() {
                        requestCallBack.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        NetErrorUtil.ResponeThrowable responeThrowable = NetErrorUtil.handleException(e);
                        if (responeThrowable.getCode() == 401){
                            requestCallBack.tokenInvalid();
                        }
                        requestCallBack.onError(responeThrowable.message);
                        LogUtil.d("errorMsg=" + responeThrowable.message);
                    }

                    @Override
                    public void onNext(WrapperRspEntity<String> msgWrapperRspEntity) {
                        LogUtil.i(GsonUtil.toJson(msgWrapperRspEntity));
                        // A null wrapper triggers no callback from onNext; onComplete still
                        // arrives when the stream completes.
                        if (msgWrapperRspEntity != null) {
                            if (msgWrapperRspEntity.getCode() == 0) {
                                requestCallBack.onSuccess("成功");
                            } else {
                                requestCallBack.onFailure(msgWrapperRspEntity.getMsg());
                            }
                        }

                    }
                });
    }

    /**
     * Adds a subscription to userId, using the same body shape, endpoint choice and response
     * handling as cancelFollow.
     */
    public void follow(String token,String userId, String applyId, final RequestCallBack requestCallBack) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userIded", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RetrofitManager.builderRequestBody(jsonObject);
        Observable<WrapperRspEntity<String>> getMesMgObservable = TextUtils.isEmpty(token) ?
                RetrofitManager.getInstance().createReq(FansApi.class).follow(requestBody) :
                RetrofitManager.getInstance().createReq(FansApi.class).follow(token,requestBody);
        getMesMgObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WrapperRspEntity<String>>() {
                    @Override
                    public void onCompleted() {
                        requestCallBack.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        NetErrorUtil.ResponeThrowable responeThrowable = NetErrorUtil.handleException(e);
                        if (responeThrowable.getCode() == 401){
                            requestCallBack.tokenInvalid();
                        }
                        requestCallBack.onError(responeThrowable.message);
                        LogUtil.d("errorMsg=" + responeThrowable.message);
                    }

                    @Override
                    public void onNext(WrapperRspEntity<String> msgWrapperRspEntity) {
                        LogUtil.i(GsonUtil.toJson(msgWrapperRspEntity));
                        if (msgWrapperRspEntity != null) {
                            if (msgWrapperRspEntity.getCode() == 0) {
                                requestCallBack.onSuccess("成功");
                            } else {
                                requestCallBack.onFailure(msgWrapperRspEntity.getMsg());
                            }
                        }

                    }
                });
    }
}
