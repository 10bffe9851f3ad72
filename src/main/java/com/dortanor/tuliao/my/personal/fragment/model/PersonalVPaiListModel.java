/*
 * Requests one page of a user's short videos through the shared Retrofit client and reports the
 * outcome on a PersonalVPaiListCallBack, in the same way as the article list model. Work runs on
 * the IO scheduler and results come back on the Android main thread. Code 0 leads to onSuccess,
 * other codes lead to onFailure with the server message, and any thrown error leads to onError.
 */
package com.dortanor.tuliao.my.personal.fragment.model;

import com.dortanor.tuliao.common.api.WrapperRspEntityPage;
import com.dortanor.tuliao.common.network.RetrofitManager;
import com.dortanor.tuliao.common.utils.NetErrorUtil;
import com.dortanor.tuliao.logger.LogUtil;
import com.dortanor.tuliao.my.personal.callback.PersonalVPaiListCallBack;
import com.dortanor.tuliao.my.personal.fragment.api.PersonalItemApi;
import com.dortanor.tuliao.vpai.entity.VPai;

import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PersonalVPaiListModel {
    public void getVPais(String userId, int type, int page, int pageSize, final PersonalVPaiListCallBack vPaiListCallBack) {
        RetrofitManager.getInstance().createReq(PersonalItemApi.class)
                .getVPais(userId, type, page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WrapperRspEntityPage<List<VPai>>>() {
                    @Override
                    public void onCompleted() {
                        // Reached only when the stream ends normally; a failed stream ends through
                        // onError instead.
                        vPaiListCallBack.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Passes on only the converted message; the error code is written to the
                        // log.
                        vPaiListCallBack.onError(NetErrorUtil.handleException(e).message);
                        NetErrorUtil.ResponeThrowable responeThrowable = NetErrorUtil.handleException(e);
                        LogUtil.e("errorMsg--> code=" + responeThrowable.getCode() + " msg=" + responeThrowable.message);
                    }

                    @Override
                    public void onNext(WrapperRspEntityPage<List<VPai>> listWrapperRspEntityPage) {
                        int code = listWrapperRspEntityPage.getCode();
                        // Any non-zero code counts as a failure. On success the data is forwarded
                        // as is, even when null, together with the response's page numbers.
                        if (code == 0) {
                            List<VPai> data = listWrapperRspEntityPage.getData();
                            vPaiListCallBack.onSuccess(data, listWrapperRspEntityPage.getPage(), listWrapperRspEntityPage.getPagesize());
                        } else {
                            vPaiListCallBack.onFailure(listWrapperRspEntityPage.getMsg());
                        }
                    }
                });
    }
}
