/*
 * Requests the search list through GroupApi, running the call on the io scheduler and observing it
 * on the main thread. A failure is turned into a NetErrorUtil.ResponeThrowable, logged with its
 * code and message, and passed to the callback's onError as text.
 */
package com.dortanor.im.group.model;

import com.dortanor.im.group.api.GroupApi;
import com.dortanor.im.group.bean.SearchBean;
import com.dortanor.tuliao.common.api.WrapperRspEntity;
import com.dortanor.tuliao.common.base.BaseCallback;
import com.dortanor.tuliao.common.network.RetrofitManager;
import com.dortanor.tuliao.common.utils.NetErrorUtil;
import com.dortanor.tuliao.logger.LogUtil;

import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchModel {
    public void getSearchList(final BaseCallback<List<SearchBean>>listBaseCallback){
        // createReq is called here with only the API class, while the other models in this package
        // also pass Constants.IM_BASE_URL.
        RetrofitManager.getInstance().createReq(GroupApi.class).getSearchList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WrapperRspEntity<List<SearchBean>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Handling the exception once gives both the numeric code and the message
                        // for the error log line.
                        NetErrorUtil.ResponeThrowable responeThrowable = NetErrorUtil.handleException(e);
                        LogUtil.e("errorMsg--> code="+responeThrowable.getCode()+" msg="+responeThrowable.message);
                        listBaseCallback.onError(NetErrorUtil.handleException(e).message);

                    }

                    @Override
                    public void onNext(WrapperRspEntity<List<SearchBean>> listWrapperRspEntity) {

                    }
                });
    }
}
