/*
 * Loads a channel's article list, its older articles and its advertisement data, reporting each
 * outcome to a BaseCallback. The two article calls pass their strings straight to ArticleApi and
 * share one mapping: code 0 goes to onSuccess with the Other payload, other codes go to onFailure
 * with the server message, and errors go to onError. Both end with onComplete. getAds posts a JSON
 * body and requires a non-null wrapper with code 0 for success, and it never calls onComplete.
 * Every request runs on the IO scheduler, and every callback runs on the main thread.
 */
package com.dortanor.tuliao.article.model;

import com.dortanor.tuliao.article.api.ArticleApi;
import com.dortanor.tuliao.article.bean.Other;
import com.dortanor.tuliao.common.api.AdApi;
import com.dortanor.tuliao.common.api.WrapperRspEntity;
import com.dortanor.tuliao.common.base.BaseCallback;
import com.dortanor.tuliao.common.bean.AdBean;
import com.dortanor.tuliao.common.network.RetrofitManager;
import com.dortanor.tuliao.common.utils.GsonUtil;
import com.dortanor.tuliao.common.utils.NetErrorUtil;
import com.dortanor.tuliao.logger.LogUtil;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ArticleListModel {

    /**
     * typeId and time are forwarded as the two arguments of getArticlesOther, and no JSON body is
     * built.
     */
    public void getArticles(String typeId,String time, final BaseCallback articleCallBack) {
        RetrofitManager.getInstance().createReq(ArticleApi.class).getArticlesOther(typeId,time)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WrapperRspEntity<Other>>() {
                    @Override
                    public void onCompleted() {
                        articleCallBack.onComplete();
                    }
                    @Override
                    public void onError(Throwable e) {

                        // The callback receives the converted message before the code and message
                        // are logged. The conversion runs twice on the same throwable.
                        articleCallBack.onError(NetErrorUtil.handleException(e).message);

                        NetErrorUtil.ResponeThrowable responeThrowable = NetErrorUtil.handleException(e);
                        LogUtil.e("errorMsg--> code=" + responeThrowable.getCode() + " msg=" + responeThrowable.message);
                    }
                    @Override
                    public void onNext(WrapperRspEntity<Other> wrapperRspEntity) {
                        LogUtil.i(GsonUtil.toJson(wrapperRspEntity));

                        // Success needs code 0, and the Other payload is passed even when null.
                        // For example, a code of 1 with message "x" calls onFailure("x").
                        if (wrapperRspEntity.getCode() == 0) {
                            Other data = wrapperRspEntity.getData();
                            articleCallBack.onSuccess(data);
                        } else {
                            articleCallBack.onFailure(wrapperRspEntity.getMsg());
                        }
                    }
                });
    }

    /**
     * The arguments reach getHistoryArticles in the same order: type, firstTime, stepTime. The
     * result is the same Other type that getArticles returns.
     */
    public void getMoreArticles(String type, String firstTime, String stepTime, final BaseCallback articleCallBack) {

        RetrofitManager.getInstance().createReq(ArticleApi.class).getHistoryArticles(type, firstTime, stepTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WrapperRspEntity<Other>>() {
                    @Override
                    public void onCompleted() {
                        articleCallBack.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        articleCallBack.onError(NetErrorUtil.handleException(e).message);
                        NetErrorUtil.ResponeThrowable responeThrowable = NetErrorUtil.handleException(e);
                        LogUtil.e("errorMsg--> code=" + responeThrowable.getCode() + " msg=" + responeThrowable.message);
                    }

                    @Override
                    public void onNext(WrapperRspEntity<Other> wrapperRspEntity) {
                        LogUtil.i(GsonUtil.toJson(wrapperRspEntity));

                        // This is the same code-0 rule as getArticles, so callers can share one
                        // callback type for both pages.
                        if (wrapperRspEntity.getCode() == 0) {
                            Other data = wrapperRspEntity.getData();
                            articleCallBack.onSuccess(data);
                        } else {
                            articleCallBack.onFailure(wrapperRspEntity.getMsg());
                        }
                    }
                });
    }

    public void getAds(String channelId, final BaseCallback<AdBean> baseCallback) {
        JSONObject json = new JSONObject();
        try {
            // channelId becomes groupEnum, and the platform and spaceId values are fixed.
            json.put("groupEnum", channelId);
            json.put("platform", "APP");
            json.put("spaceId","0");
        } catch (JSONException e) {
            // A put failure is printed, and the ad request still goes out.
            e.printStackTrace();
        }
        RequestBody requestBody = RetrofitManager.builderRequestBody(json);
        RetrofitManager.getInstance().createReq(AdApi.class).loadAd(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WrapperRspEntity<AdBean>>() {

                    @Override
                    public void onError(Throwable e) {
                        NetErrorUtil.ResponeThrowable responeThrowable = NetErrorUtil.handleException(e);
                        LogUtil.e("errorMsg--> code=" + responeThrowable.getCode() + " msg=" + responeThrowable.message);
                        // Here the error is logged before the callback runs, the reverse of the
                        // article methods.
                        baseCallback.onError(NetErrorUtil.handleException(e).message);
                    }

                    @Override
                    public void onNext(WrapperRspEntity<AdBean> wrapperRspEntity) {
                        LogUtil.i(GsonUtil.toJson(wrapperRspEntity));
                        // Only a non-null wrapper with code 0 forwards the AdBean. Anything else
                        // goes to onFailure.
                        if (wrapperRspEntity != null && wrapperRspEntity.getCode() == 0) {
                            AdBean data = wrapperRspEntity.getData();
                            baseCallback.onSuccess(data);
                        } else {
                            // When the wrapper is null, the message passed is null, so onFailure
                            // must accept a null argument.
                            baseCallback.onFailure(wrapperRspEntity != null ? wrapperRspEntity.getMsg() : null);
                        }
                    }

                    // Empty, so the ad flow ends with onSuccess, onFailure or onError alone.
                    @Override
                    public void onCompleted() {

                    }
                });
    }


}
