/*
 * Fetches a transaction list from the server through AccountApi and reports it to a BaseCallback.
 * The token is wrapped by DataUtil.buiderToken and the request runs on an RxJava IO thread.
 * Results arrive on the Android main thread, where code 0 means success and any other code means
 * failure with the server message.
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
import pers.wtt.module_account.bean.Transaction;
import pers.wtt.module_account.model.ITransactionModel;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TransactionModelImpl implements ITransactionModel {

    @Override
    public void getTransactionDatas(String token, BaseCallback<List<Transaction>> baseCallback) {
        // Nothing is returned, so the callback is the only way the caller learns the outcome. The
        // request starts only at subscribe.
        RetrofitManager.getInstance().createReq(AccountApi.class)
                .getTransactionDatas(DataUtil.buiderToken(token))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WrapperRspEntity<List<Transaction>>>() {
                    @Override
                    public void onCompleted() {
                        // Not called after onError, so work tied to onComplete is skipped when the
                        // transport fails.
                        baseCallback.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        NetErrorUtil.ResponeThrowable throwable = NetErrorUtil.handleException(e);
                        // A mapped code of 401 goes to tokenInvalid alone. Other codes give
                        // onError the mapped message.
                        if (throwable.getCode() == 401) {
                            baseCallback.tokenInvalid();
                        } else {
                            baseCallback.onError(throwable.message);
                        }
                        LogUtil.d("errorMsg=" + throwable.message);
                    }

                    @Override
                    public void onNext(WrapperRspEntity<List<Transaction>> rspParamEntity) {
                        LogUtil.i(GsonUtil.toJson(rspParamEntity));
                        // Code 0 passes the list as sent, possibly empty or null. Any other code
                        // sends the server msg to onFailure.
                        if (rspParamEntity.getCode() == 0) {
                            List<Transaction> result = rspParamEntity.getData();
                            baseCallback.onSuccess(result);
                        } else {
                            baseCallback.onFailure(rspParamEntity.getMsg());
                        }
                    }
                });
    }



}
