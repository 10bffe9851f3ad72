/*
 * Requests one page of a user's articles through the shared Retrofit client and turns the RxJava
 * result into calls on a PersonalItemListCallBack. The request runs on the IO scheduler and the
 * callbacks arrive on the Android main thread, so the caller may update views from them. A
 * response with code 0 goes to onSuccess, any other code to onFailure, and a thrown error to
 * onError.
 */
package com.dortanor.tuliao.my.personal.fragment.model;

import com.dortanor.tuliao.common.api.WrapperRspEntityPage;
import com.dortanor.tuliao.common.network.RetrofitManager;
import com.dortanor.tuliao.common.utils.NetErrorUtil;
import com.dortanor.tuliao.logger.LogUtil;
import com.dortanor.tuliao.my.personal.bean.PersonalArticle;
import com.dortanor.tuliao.my.personal.callback.PersonalItemListCallBack;
import com.dortanor.tuliao.my.personal.fragment.api.PersonalItemApi;

import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PersonalItemListModel {
    public void getArticles(String userId, int type, int page, int pageSize, final PersonalItemListCallBack articleCallBack) {
        RetrofitManager.getInstance().createReq(PersonalItemApi.class)
                .getArticles(userId, type, page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WrapperRspEntityPage<List<PersonalArticle>>>() {
                    // RxJava calls this only after a normal end of the stream; when onError runs,
                    // onComplete is not reached.
                    @Override
                    public void onCompleted() {
                        articleCallBack.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The callback receives only the message converted by NetErrorUtil; the
                        // error code appears only in the log line.
                        articleCallBack.onError(NetErrorUtil.handleException(e).message);
                        NetErrorUtil.ResponeThrowable responeThrowable = NetErrorUtil.handleException(e);
                        LogUtil.e("errorMsg--> code=" + responeThrowable.getCode() + " msg=" + responeThrowable.message);
                    }

                    @Override
                    public void onNext(WrapperRspEntityPage<List<PersonalArticle>> listWrapperRspEntityPage) {
                        int code = listWrapperRspEntityPage.getCode();
                        // Code 0 is the one success value. The list, which may be null, is
                        // forwarded with the page and page size taken from the response.
                        if (code == 0) {
                            List<PersonalArticle> data = listWrapperRspEntityPage.getData();
                            articleCallBack.onSuccess(data, listWrapperRspEntityPage.getPage(), listWrapperRspEntityPage.getPagesize());
                        } else {
                            articleCallBack.onFailure(listWrapperRspEntityPage.getMsg());
                        }
                    }
                });
    }
}
