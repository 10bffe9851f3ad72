/*
 * Fetches account data from the server through the AccountApi Retrofit service and reports each
 * outcome to a caller's callback. Both methods follow the same path. The request runs on an RxJava
 * IO thread and results come back on the Android main thread. A response whose code is 0 sends its
 * data to onSuccess, and any other code sends the server message to onFailure. A transport error
 * goes to tokenInvalid when its mapped code is 401, or to onError otherwise.
 */
package pers.wtt.module_account.model.impl;

import com.dortanor.tuliao.common.api.WrapperRspEntity;
import com.dortanor.tuliao.common.base.BaseCallback;
import com.dortanor.tuliao.common.network.RetrofitManager;
import com.dortanor.tuliao.common.utils.GsonUtil;
import com.dortanor.tuliao.common.utils.NetErrorUtil;
import com.dortanor.tuliao.logger.LogUtil;

import java.util.List;

import pers.wtt.module_account.api.AccountApi;
import pers.wtt.module_account.bean.AccountFee;
import pers.wtt.module_account.bean.Result;
import pers.wtt.module_account.callback.AccountCallBack;
import pers.wtt.module_account.model.IAccountModel;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AccountModelImpl implements IAccountModel {
    @Override
    public void getAccountFee(String prevId, AccountCallBack accountCallBack) {
        // createReq builds the AccountApi client and prevId goes into the request unchanged. The
        // network call starts only when subscribe runs below.
        RetrofitManager.getInstance().createReq(AccountApi.class)
                .getAccountFee(prevId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WrapperRspEntity<List<AccountFee>>>() {
                    @Override
                    public void onCompleted() {
                        // RxJava calls onCompleted after onNext on a normal finish but never after
                        // onError, so onComplete does not mark the end of a request that failed in
                        // transport.
                        accountCallBack.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // NetErrorUtil turns the raw throwable into a code and a readable message,
                        // and the callback receives only that message.
                        NetErrorUtil.ResponeThrowable throwable = NetErrorUtil.handleException(e);
                        // Example: a mapped code of 401 calls tokenInvalid alone, with no onError.
                        // Any other code, such as 500, passes its message to onError.
                        if (throwable.getCode() == 401) {
                            accountCallBack.tokenInvalid();
                        } else {
                            accountCallBack.onError(throwable.message);
                        }
                        LogUtil.d("errorMsg=" + throwable.message);
                    }

                    @Override
                    public void onNext(WrapperRspEntity<List<AccountFee>> rspParamEntity) {
                        LogUtil.i(GsonUtil.toJson(rspParamEntity));
                        // Code 0 is the success mark. With code 0 and a list of two fees,
                        // onSuccess gets that list as sent, even if it is empty or null. A code
                        // such as 1 sends the server's msg to onFailure instead.
                        if (rspParamEntity.getCode() == 0) {
                            List<AccountFee> result = rspParamEntity.getData();
                            accountCallBack.onSuccess(result);
                        } else {
                            accountCallBack.onFailure(rspParamEntity.getMsg());
                        }
                    }
                });
    }

    @Override
    public void checkIsWithd(String token, BaseCallback<Result> baseCallback) {
        // Same flow as getAccountFee, except the token is sent as given and the data is a single
        // Result.
        RetrofitManager.getInstance().createReq(AccountApi.class)
                .checkIsWithd(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WrapperRspEntity<Result>>() {
                    @Override
                    public void onCompleted() {
                        baseCallback.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        NetErrorUtil.ResponeThrowable throwable = NetErrorUtil.handleException(e);
                        if (throwable.getCode() == 401) {
                            baseCallback.tokenInvalid();
                        } else {
                            baseCallback.onError(throwable.message);
                        }
                        LogUtil.d("errorMsg=" + throwable.message);
                    }

                    @Override
                    public void onNext(WrapperRspEntity<Result> rspParamEntity) {
                        LogUtil.i(GsonUtil.toJson(rspParamEntity));
                        if (rspParamEntity.getCode() == 0) {
                            Result result = rspParamEntity.getData();
                            baseCallback.onSuccess(result);
                        } else {
                            baseCallback.onFailure(rspParamEntity.getMsg());
                        }
                    }
                });
    }
}
