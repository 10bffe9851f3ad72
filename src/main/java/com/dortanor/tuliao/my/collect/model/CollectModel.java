/*
 * Runs the collection-page request and turns its outcome into CollectCallBack calls. The request
 * is built from CollectApi and subscribed once per call; the result is sorted by the wrapper's
 * code into onSuccess or onFailure, while transport errors go to onError, preceded by tokenInvalid
 * on a 401.
 */
package com.dortanor.tuliao.my.collect.model;

import com.dortanor.tuliao.common.api.WrapperRspEntity;
import com.dortanor.tuliao.common.network.RetrofitManager;
import com.dortanor.tuliao.common.utils.GsonUtil;
import com.dortanor.tuliao.common.utils.NetErrorUtil;
import com.dortanor.tuliao.logger.LogUtil;
import com.dortanor.tuliao.my.collect.api.CollectApi;
import com.dortanor.tuliao.my.collect.bean.CollectResult;
import com.dortanor.tuliao.my.collect.callback.CollectCallBack;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CollectModel {
    public void getArticles(String Authorization, int page, int pageSize, final CollectCallBack collectCallBack) {
        // The request runs on the io scheduler and every callback is delivered on the Android main
        // thread, so the callback may update views directly.
        RetrofitManager.getInstance().createReq(CollectApi.class)
                .getArticles(Authorization,page,pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WrapperRspEntity<CollectResult>>() {
                    // RxJava ends a stream with either onCompleted or onError, never both, so
                    // onComplete is only reported after a stream that did not fail.
                    @Override
                    public void onCompleted() {
                        collectCallBack.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        NetErrorUtil.ResponeThrowable responeThrowable = NetErrorUtil.handleException(e);
                        // A 401 reports tokenInvalid and then falls through to onError, so the
                        // callback receives both calls for an expired token.
                        if (responeThrowable.getCode() == 401){
                            collectCallBack.tokenInvalid();
                        }
                        collectCallBack.onError(responeThrowable.message);
                        LogUtil.d("errorMsg="+ responeThrowable.message);
                    }

                    @Override
                    public void onNext(WrapperRspEntity<CollectResult> rspEntity) {
                        LogUtil.i(GsonUtil.toJson(rspEntity));
                        // An HTTP response that parsed still counts as failed unless its wrapper
                        // code is 0; any other code hands the server's message to onFailure and
                        // never calls onSuccess.
                        if (rspEntity.getCode()==0){
                            CollectResult articleResult = rspEntity.getData();
                            collectCallBack.onSuccess(articleResult);
                        }else {
                            collectCallBack.onFailure(rspEntity.getMsg());
                        }
                    }
                });
    }
}
