/*
 * Loads article lists, older articles, the special-topic data and advertisement data, each
 * reported to a BaseCallback. The three article-style calls share one mapping: code 0 goes to
 * onSuccess with the payload, other codes go to onFailure with the server message, and errors go
 * to onError with the NetErrorUtil message, followed by onComplete on a finished stream. getAds
 * posts a JSON query and requires a non-null wrapper with code 0, with no onComplete. Network work
 * runs on the IO scheduler, and callbacks are delivered on the Android main thread, so callers may
 * touch views from them.
 */
package com.dortanor.tuliao.article.model;

import com.dortanor.tuliao.article.api.ArticleApi;
import com.dortanor.tuliao.article.bean.Other;
import com.dortanor.tuliao.article.bean.Special;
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

public class ArticleListOtherModel {

    public void getArticles(String typeId, String time, final BaseCallback articleCallBack) {
        // typeId and time pass straight to getArticlesOther without a request body.
        RetrofitManager.getInstance().createReq(ArticleApi.class).getArticlesOther(typeId, time)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WrapperRspEntity<Other>>() {
                    @Override
                    public void onCompleted() {
                        articleCallBack.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The message goes to the callback first. The same throwable is converted
                        // again for the log line.
                        articleCallBack.onError(NetErrorUtil.handleException(e).message);
                        NetErrorUtil.ResponeThrowable responeThrowable = NetErrorUtil.handleException(e);
                        LogUtil.e("errorMsg--> code=" + responeThrowable.getCode() + " msg=" + responeThrowable.message);
                    }

                    @Override
                    public void onNext(WrapperRspEntity<Other> wrapperRspEntity) {
                        LogUtil.i(GsonUtil.toJson(wrapperRspEntity));

                        // Only code 0 forwards the Other payload, possibly null. Any other code
                        // sends getMsg to onFailure.
                        if (wrapperRspEntity.getCode() == 0) {
                            Other data = wrapperRspEntity.getData();
                            articleCallBack.onSuccess(data);
                        } else {
                            articleCallBack.onFailure(wrapperRspEntity.getMsg());
                        }
                    }
                });
    }

    public void getMoreArticles(String type, String firstTime, String stepTime, final BaseCallback articleListCallBack) {
        // Older articles come from getHistoryArticles, with type, firstTime and stepTime in that
        // order. The result uses the same Other type as getArticles.
        RetrofitManager.getInstance().createReq(ArticleApi.class).getHistoryArticles(type, firstTime, stepTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WrapperRspEntity<Other>>() {
                    @Override
                    public void onCompleted() {
                        articleListCallBack.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        articleListCallBack.onError(NetErrorUtil.handleException(e).message);
                        NetErrorUtil.ResponeThrowable responeThrowable = NetErrorUtil.handleException(e);
                        LogUtil.e("errorMsg--> code=" + responeThrowable.getCode() + " msg=" + responeThrowable.message);
                    }

                    @Override
                    public void onNext(WrapperRspEntity<Other> wrapperRspEntity) {
                        LogUtil.i(GsonUtil.toJson(wrapperRspEntity));

                        // This matches getArticles: code 0 is success, and everything else is a
                        // failure with the server message.
                        if (wrapperRspEntity.getCode() == 0) {
                            Other data = wrapperRspEntity.getData();
                            articleListCallBack.onSuccess(data);
                        } else {
                            articleListCallBack.onFailure(wrapperRspEntity.getMsg());
                        }
                    }
                });
    }

    /**
     * Takes no request arguments. The Special result follows the same code-0 rule and also ends
     * with onComplete.
     */
    public void getSpecial(final BaseCallback articleSpecialCallback) {
        RetrofitManager.getInstance().createReq(ArticleApi.class).special()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WrapperRspEntity<Special>>() {
                    @Override
                    public void onCompleted() {
                        articleSpecialCallback.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        articleSpecialCallback.onError(NetErrorUtil.handleException(e).message);
                        NetErrorUtil.ResponeThrowable responeThrowable = NetErrorUtil.handleException(e);
                        LogUtil.e("errorMsg--> code=" + responeThrowable.getCode() + " msg=" + responeThrowable.message);
                    }

                    @Override
                    public void onNext(WrapperRspEntity<Special> wrapperRspEntity) {
                        LogUtil.i(GsonUtil.toJson(wrapperRspEntity));

                        // A zero code sends the Special data, even if null, to onSuccess. Other
                        // codes send the server message to onFailure.
                        if (wrapperRspEntity.getCode() == 0) {
                            Special data = wrapperRspEntity.getData();
                            articleSpecialCallback.onSuccess(data);
                        } else {
                            articleSpecialCallback.onFailure(wrapperRspEntity.getMsg());
                        }
                    }
                });
    }

    public void getAds(String channelId, final BaseCallback<AdBean> baseCallback) {
        JSONObject json = new JSONObject();
        try {
            // The ad body is channelId as groupEnum plus the fixed values APP and 0.
            json.put("groupEnum", channelId);
            json.put("platform", "APP");
            json.put("spaceId","0");
        } catch (JSONException e) {
            // The exception is printed, and the request proceeds with the keys already set.
            e.printStackTrace();
        }
        RequestBody requestBody = RetrofitManager.builderRequestBody(json);
        RetrofitManager.getInstance().createReq(AdApi.class).loadAd(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WrapperRspEntity<AdBean>>() {

                    @Override
                    public void onError(Throwable e) {
                        // The failure is logged first, then reported through onError with a
                        // freshly converted message.
                        NetErrorUtil.ResponeThrowable responeThrowable = NetErrorUtil.handleException(e);
                        LogUtil.e("errorMsg--> code=" + responeThrowable.getCode() + " msg=" + responeThrowable.message);
                        baseCallback.onError(NetErrorUtil.handleException(e).message);
                    }

                    // Empty, so baseCallback.onComplete is never called for ads.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(WrapperRspEntity<AdBean> wrapperRspEntity) {
                        LogUtil.i(GsonUtil.toJson(wrapperRspEntity));
                        // Code 0 passes the AdBean to onSuccess. A missing wrapper or other codes
                        // go to onFailure.
                        if (wrapperRspEntity != null && wrapperRspEntity.getCode() == 0) {
                            AdBean data = wrapperRspEntity.getData();
                            baseCallback.onSuccess(data);
                        } else {
                            // A null wrapper gives onFailure(null), and a nonzero code gives the
                            // server message.
                            baseCallback.onFailure(wrapperRspEntity == null ? null : wrapperRspEntity.getMsg());
                        }
                    }
                });
    }


}
