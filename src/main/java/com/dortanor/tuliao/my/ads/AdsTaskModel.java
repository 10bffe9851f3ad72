/*
 * Fetches the ad task list through AdsApi and turns the Rx result into BaseCallback calls for the
 * presenter.
 */
package com.dortanor.tuliao.my.ads;

import com.dortanor.tuliao.common.api.WrapperRspEntity;
import com.dortanor.tuliao.common.base.BaseCallback;
import com.dortanor.tuliao.common.bean.AdBean;
import com.dortanor.tuliao.common.network.RetrofitManager;
import com.dortanor.tuliao.common.utils.GsonUtil;
import com.dortanor.tuliao.common.utils.NetErrorUtil;
import com.dortanor.tuliao.logger.LogUtil;

import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AdsTaskModel {
    /**
     * The request runs on the io scheduler, and every callback runs on the main thread. A response
     * with code 1 goes to onSuccess with its data, which may be null; any other code goes to
     * onFailure with the server's msg. Network or parsing errors go to onError with the message
     * from NetErrorUtil.
     */
    public void loadAdsTasks(BaseCallback<List<AdBean>> baseCallback) {
        RetrofitManager.getInstance().createReq(AdsApi.class)
                .loadAdsTasks()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WrapperRspEntity<List<AdBean>>>() {
                    // By Rx Observer rules this does not follow onError, so onComplete fires only
                    // after a normal finish.
                    @Override
                    public void onCompleted() {
                        baseCallback.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        String errorMsg = NetErrorUtil.handleException(e).message;
                        baseCallback.onError(errorMsg);
                        LogUtil.d("errorMsg=" + errorMsg);
                    }

                    @Override
                    public void onNext(WrapperRspEntity<List<AdBean>> wrapperRspEntity) {
                        // Logs the whole envelope as JSON before checking the code.
                        LogUtil.i(GsonUtil.toJson(wrapperRspEntity));
                        if (wrapperRspEntity.getCode() == 1) {
                            List<AdBean> data = wrapperRspEntity.getData();
                            baseCallback.onSuccess(data);
                        } else {
                            baseCallback.onFailure(wrapperRspEntity.getMsg());
                        }
                    }
                });

    }
}
