/*
 * Loads a user's friend list from the IM server by IM id and hands the result to a BaseCallback.
 * The FriendApi call runs on an RxJava io thread and reports back on the Android main thread.
 * NetErrorUtil converts thrown errors before they go to onError. A response with code 0 goes to
 * onSuccess with its data, and any other code goes to onFailure with the server's message.
 */
package com.dortanor.im.list.model;

import com.dortanor.im.list.api.FriendApi;
import com.dortanor.im.list.bean.FriendBean;
import com.dortanor.tuliao.common.api.WrapperRspEntity;
import com.dortanor.tuliao.common.base.BaseCallback;
import com.dortanor.tuliao.common.network.RetrofitManager;
import com.dortanor.tuliao.common.utils.Constants;
import com.dortanor.tuliao.common.utils.NetErrorUtil;
import com.dortanor.tuliao.logger.LogUtil;

import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * desc:   好友model
 */
public class FriendModel {

    public void getFriends(String imId, final BaseCallback<List<FriendBean>> baseCallback) {

        RetrofitManager.getInstance().createReq(Constants.IM_BASE_URL, FriendApi.class)
                .getFriends(imId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WrapperRspEntity<List<FriendBean>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        baseCallback.onError(NetErrorUtil.handleException(e).message);
                        LogUtil.d("s errorMsg="+NetErrorUtil.handleException(e).message);
                    }

                    @Override
                    public void onNext(WrapperRspEntity<List<FriendBean>> rspEntity) {
                        LogUtil.d(rspEntity.toString());
                        // Code 0 is the success marker, so a code of 1, for example, routes
                        // getMsg() to onFailure instead.
                        if (rspEntity.getCode() == 0) {
                            List<FriendBean> data = rspEntity.getData();
                            baseCallback.onSuccess(data);
                        } else {
                            baseCallback.onFailure(rspEntity.getMsg());
                        }
                    }
                });
    }
}
