/*
 * Wraps four withdrawal-related requests on AccountApi and reports each outcome to the caller's
 * BaseCallback. Every request goes through the shared RetrofitManager client, runs on the RxJava
 * io scheduler and is observed on the Android main thread, so every callback runs on the UI
 * thread. All four observers map results the same way: wrapper code 0 calls onSuccess with the
 * unwrapped data, any other code calls onFailure with the server message, a transport error with
 * code 401 calls tokenInvalid, and other errors call onError. onComplete follows only a normal
 * completion, so after an error the callback never receives it.
 */
package pers.wtt.module_account.model.impl;

import com.dortanor.tuliao.common.api.WrapperRspEntity;
import com.dortanor.tuliao.common.base.BaseCallback;
import com.dortanor.tuliao.common.network.RetrofitManager;
import com.dortanor.tuliao.common.utils.DataUtil;
import com.dortanor.tuliao.common.utils.GsonUtil;
import com.dortanor.tuliao.common.utils.NetErrorUtil;
import com.dortanor.tuliao.logger.LogUtil;

import java.util.List;

import pers.wtt.module_account.api.AccountApi;
import pers.wtt.module_account.bean.AccountFee;
import pers.wtt.module_account.bean.AuthInfo;
import pers.wtt.module_account.bean.Result;
import pers.wtt.module_account.bean.Withdrawals;
import pers.wtt.module_account.model.IWithdrawalsModel;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WithdrawalsModelImpl implements IWithdrawalsModel {
    @Override
    public void getAccountFee(String userId, final BaseCallback<List<AccountFee>> baseCallback) {
        // The call returns at once. The request runs later on an io thread, and the observer's
        // methods are delivered on the main thread.
        RetrofitManager.getInstance().createReq(AccountApi.class)
                .getAccountFee(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WrapperRspEntity<List<AccountFee>>>() {
                    @Override
                    public void onCompleted() {
                        // RxJava calls onCompleted after onNext when the request ends normally. It
                        // does not call it after onError.
                        baseCallback.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // NetErrorUtil.handleException turns the raw Throwable into a code and a
                        // message. Code 401 is treated as an expired or invalid token, separate
                        // from other failures.
                        NetErrorUtil.ResponeThrowable throwable = NetErrorUtil.handleException(e);
                        if (throwable.getCode() == 401) {
                            baseCallback.tokenInvalid();
                        } else {
                            baseCallback.onError(throwable.message);
                        }
                        // The message is logged whichever callback branch ran.
                        LogUtil.d("errorMsg=" + throwable.message);
                    }

                    @Override
                    public void onNext(WrapperRspEntity<List<AccountFee>> entity) {
                        // The whole wrapper is serialized to JSON for logging before it is
                        // examined.
                        LogUtil.i(GsonUtil.toJson(entity));
                        // Code 0 in the wrapper means the server accepted the request. Any other
                        // code is a server-side refusal, and its message goes to onFailure. This
                        // is separate from transport errors, which arrive in onError.
                        if (entity.getCode() == 0) {
                            List<AccountFee> data = entity.getData();
                            // The list is passed on as the server returned it, possibly empty or
                            // null. Callers must check its size themselves.
                            baseCallback.onSuccess(data);
                        } else {
                            baseCallback.onFailure(entity.getMsg());
                        }
                    }
                });
    }

    @Override
    public void checkWithdrawalsPwd(String token, String withdrawalsPwd, final BaseCallback<Result> baseCallback) {
        // Token-authenticated calls pass the raw token through DataUtil.buiderToken before
        // sending. The userId-based calls send the id unchanged.
        RetrofitManager.getInstance().createReq(AccountApi.class)
                .checkWithdrawalsPwd(DataUtil.buiderToken(token), withdrawalsPwd)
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
                    public void onNext(WrapperRspEntity<Result> entity) {
                        LogUtil.i(GsonUtil.toJson(entity));
                        if (entity.getCode() == 0) {
                            Result data = entity.getData();
                            baseCallback.onSuccess(data);
                        } else {
                            baseCallback.onFailure(entity.getMsg());
                        }
                    }
                });
    }

    @Override
    public void getAuthInfo(String userId, final BaseCallback<List<AuthInfo>> baseCallback) {
        // Same flow as getAccountFee, keyed by userId and returning the list of authentication
        // records.
        RetrofitManager.getInstance().createReq(AccountApi.class)
                .getAuthInfo(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WrapperRspEntity<List<AuthInfo>>>() {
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
                    public void onNext(WrapperRspEntity<List<AuthInfo>> entity) {
                        LogUtil.i(GsonUtil.toJson(entity));
                        if (entity.getCode() == 0) {
                            List<AuthInfo> data = entity.getData();
                            baseCallback.onSuccess(data);
                        } else {
                            baseCallback.onFailure(entity.getMsg());
                        }
                    }
                });
    }

    @Override
    public void subWithdrawals(String token, Withdrawals withdrawals, final BaseCallback<Result> baseCallback) {
        // Only the fee from the Withdrawals object is sent, and its other fields are ignored. A
        // null withdrawals throws on the calling thread before any request is made.
        RetrofitManager.getInstance().createReq(AccountApi.class)
                .subWithdrawals(DataUtil.buiderToken(token), withdrawals.getFee())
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
                    public void onNext(WrapperRspEntity<Result> entity) {
                        LogUtil.i(GsonUtil.toJson(entity));
                        if (entity.getCode() == 0) {
                            Result data = entity.getData();
                            baseCallback.onSuccess(data);
                        } else {
                            baseCallback.onFailure(entity.getMsg());
                        }
                    }
                });
    }
}
