/*
 * Fetches hot-spot articles and advertisement data through Retrofit observables and reports to a
 * BaseCallback. Requests run on the IO scheduler, and results arrive on the Android main thread.
 * getArticles posts a JSON body plus a page value: code 0 goes to onSuccess, other codes go to
 * onFailure with the server message, errors go to onError, and onComplete follows a finished
 * stream. getAds posts a fixed ad query and forwards any non-null wrapper's data. Its errors are
 * only logged.
 */
package com.dortanor.tuliao.article.model;

import android.text.TextUtils;

import com.dortanor.tuliao.article.api.ArticleApi;
import com.dortanor.tuliao.article.bean.Hot;
import com.dortanor.tuliao.common.api.AdApi;
import com.dortanor.tuliao.common.api.WrapperRspEntity;
import com.dortanor.tuliao.common.base.BaseCallback;
import com.dortanor.tuliao.common.bean.AdBean;
import com.dortanor.tuliao.common.network.RetrofitManager;
import com.dortanor.tuliao.common.utils.GsonUtil;
import com.dortanor.tuliao.common.utils.NetErrorUtil;
import com.dortanor.tuliao.logger.LogUtil;

import java.util.List;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ArticleListHotPotModel {

    public void getArticles(String firstTime, String stepTime, String type, int p, final BaseCallback articleCallBack) {
        JSONObject json = new JSONObject();
        try {
            // Keys are added only for non-empty values. For example, firstTime "" with stepTime
            // "5" yields a body holding just startTime. The type argument is sent as endTime.
            if (!TextUtils.isEmpty(firstTime))
                json.put("firstRequest", firstTime);
            if (!TextUtils.isEmpty(stepTime))
                json.put("startTime", stepTime);
            if (!TextUtils.isEmpty(type))
                json.put("endTime", type);
        } catch (JSONException e) {
            // The JSONException is printed and the request continues with the keys already put.
            e.printStackTrace();
        }
        RequestBody requestBody = RetrofitManager.builderRequestBody(json);

        // This is the same call shape as the hot-news request, but it targets getArticlesHotPot,
        // with p passed alongside the body.
        RetrofitManager.getInstance().createReq(ArticleApi.class).getArticlesHotPot(requestBody, p)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WrapperRspEntity<List<Hot>>>() {
                    @Override
                    public void onCompleted() {
                        articleCallBack.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The callback gets the converted message first; the code and message are
                        // logged afterwards from a second conversion of the same throwable.
                        articleCallBack.onError(NetErrorUtil.handleException(e).message);

                        NetErrorUtil.ResponeThrowable responeThrowable = NetErrorUtil.handleException(e);
                        LogUtil.e("errorMsg--> code=" + responeThrowable.getCode() + " msg=" + responeThrowable.message);
                    }

                    @Override
                    public void onNext(WrapperRspEntity<List<Hot>> wrapperRspEntity) {
                        LogUtil.i(GsonUtil.toJson(wrapperRspEntity));

                        // A zero code passes the list, which may be null, to onSuccess. A nonzero
                        // code passes getMsg to onFailure.
                        if (wrapperRspEntity.getCode() == 0) {
                            List<Hot> data = wrapperRspEntity.getData();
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
            // The ad query is channelId as groupEnum with constant platform APP and spaceId 0.
            json.put("groupEnum", channelId);
            json.put("platform", "APP");
            json.put("spaceId","0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RetrofitManager.builderRequestBody(json);
        RetrofitManager.getInstance().createReq(AdApi.class).loadAd(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WrapperRspEntity<AdBean>>() {

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged here. baseCallback gets neither onError nor
                        // onComplete, so a caller waiting on it gets no signal after a transport
                        // failure.
                        LogUtil.e("errorMsg=" + NetErrorUtil.handleException(e).message);
                        NetErrorUtil.ResponeThrowable responeThrowable = NetErrorUtil.handleException(e);
                        LogUtil.e("errorMsg--> code=" + responeThrowable.getCode() + " msg=" + responeThrowable.message);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(WrapperRspEntity<AdBean> wrapperRspEntity) {
                        LogUtil.i(GsonUtil.toJson(wrapperRspEntity));
                        // The code is not checked. A non-null wrapper always goes to onSuccess,
                        // and only null gives onFailure with "empty response".
                        if (wrapperRspEntity != null) {
                            AdBean data = wrapperRspEntity.getData();
                            baseCallback.onSuccess(data);
                        } else {
                            baseCallback.onFailure("empty response");
                        }
                    }
                });
    }
}
