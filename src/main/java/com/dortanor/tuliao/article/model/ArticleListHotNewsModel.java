/*
 * Fetches hot-news articles and advertisement data through Retrofit observables and reports the
 * outcome to a BaseCallback. Each method builds a JSON body, runs the request on the IO scheduler
 * and delivers results on the Android main thread. getArticles maps code 0 to onSuccess with the
 * data, other codes to onFailure with the server message, and transport errors to onError with the
 * NetErrorUtil message, then calls onComplete when the stream ends. getAds treats only a null
 * wrapper as failure and never calls onComplete.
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

public class ArticleListHotNewsModel {

    /**
     * 热点-新闻
     */
    public void getArticles(String firstTime, String stepTime, String type, int p, final BaseCallback articleCallBack) {
        // Each optional value is added only when non-empty, so null or "" leaves its key out of
        // the body. The type argument is sent under the endTime key.
        JSONObject json = new JSONObject();
        try {
            if (!TextUtils.isEmpty(firstTime))
                json.put("firstRequest", firstTime);
            if (!TextUtils.isEmpty(stepTime))
                json.put("startTime", stepTime);
            if (!TextUtils.isEmpty(type))
                json.put("endTime", type);
        } catch (JSONException e) {
            // A failed put is only printed, and the request still goes out with the keys added
            // before it.
            e.printStackTrace();
        }
        RequestBody requestBody = RetrofitManager.builderRequestBody(json);

        // The page value p travels beside the body. Work runs on IO and every callback runs on the
        // main thread, so callers can update views directly.
        RetrofitManager.getInstance().createReq(ArticleApi.class).getArticlesHotNews(requestBody, p)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WrapperRspEntity<List< Hot>>>() {
                    @Override
                    public void onCompleted() {
                        articleCallBack.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {

                        // handleException runs twice on the same throwable: once for the callback
                        // message and once for the log. The log is written after the callback
                        // returns.
                        articleCallBack.onError(NetErrorUtil.handleException(e).message);

                        NetErrorUtil.ResponeThrowable responeThrowable = NetErrorUtil.handleException(e);
                        LogUtil.e("errorMsg--> code=" + responeThrowable.getCode() + " msg=" + responeThrowable.message);
                    }

                    @Override
                    public void onNext(WrapperRspEntity<List<Hot>> wrapperRspEntity) {
                        LogUtil.i(GsonUtil.toJson(wrapperRspEntity));

                        // Code 0 means success, and the data is passed on as is, possibly null.
                        // Any other code hands the server's message to onFailure.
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
            // channelId is sent as groupEnum beside the fixed values platform APP and spaceId 0.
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
                        NetErrorUtil.ResponeThrowable responeThrowable = NetErrorUtil.handleException(e);
                        LogUtil.e("errorMsg--> code=" + responeThrowable.getCode() + " msg=" + responeThrowable.message);
                        baseCallback.onError(NetErrorUtil.handleException(e).message);
                    }

                    @Override
                    public void onNext(WrapperRspEntity<AdBean> wrapperRspEntity) {
                        LogUtil.i(GsonUtil.toJson(wrapperRspEntity));
                        // Only a null wrapper counts as failure here. The code is not checked, so
                        // a nonzero code still reaches onSuccess with whatever data it carries.
                        if (wrapperRspEntity != null) {
                            AdBean data = wrapperRspEntity.getData();
                            baseCallback.onSuccess(data);
                        } else {
                            baseCallback.onFailure("empty response");
                        }
                    }

                    // Left empty, so getAds reports through onSuccess, onFailure or onError only.
                    @Override
                    public void onCompleted() {

                    }
                });
    }


}
