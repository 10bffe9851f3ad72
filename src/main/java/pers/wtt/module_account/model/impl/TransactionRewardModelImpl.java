/*
 * Loads one page of transaction rewards through AccountApi and reports it to a BaseCallback. The
 * token is wrapped by DataUtil.buiderToken, and pageNum and pageSize are passed through. The
 * request runs on an RxJava IO thread, and the callback runs on the Android main thread.
 */
package pers.wtt.module_account.model.impl;

import com.dortanor.tuliao.common.api.WrapperRspEntity;
import com.dortanor.tuliao.common.base.BaseCallback;
import com.dortanor.tuliao.common.network.RetrofitManager;
import com.dortanor.tuliao.common.utils.DataUtil;
import com.dortanor.tuliao.common.utils.GsonUtil;
import com.dortanor.tuliao.common.utils.NetErrorUtil;
import com.dortanor.tuliao.logger.LogUtil;

import pers.wtt.module_account.api.AccountApi;
import pers.wtt.module_account.bean.TransactionReward;
import pers.wtt.module_account.model.ITransactionRewardModel;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TransactionRewardModelImpl implements ITransactionRewardModel {


    @Override
    public void getTransactionRewardDatas(String token, int pageNum, int pageSize, BaseCallback<TransactionReward> baseCallback) {
        // No check is made on the page arguments. Values such as page 2 and size 10 go into the
        // request unchanged when subscribe starts it.
        RetrofitManager.getInstance().createReq(AccountApi.class)
                .getTransactionRewardDatas(DataUtil.buiderToken(token), pageNum, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WrapperRspEntity<TransactionReward>>() {
                    @Override
                    public void onCompleted() {
                        // Called after onSuccess or onFailure on a normal finish, and not after
                        // onError.
                        baseCallback.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        NetErrorUtil.ResponeThrowable throwable = NetErrorUtil.handleException(e);
                        // Example: a mapped 401 calls tokenInvalid only. A mapped 500 passes its
                        // message to onError.
                        if (throwable.getCode() == 401) {
                            baseCallback.tokenInvalid();
                        } else {
                            baseCallback.onError(throwable.message);
                        }
                        LogUtil.d("errorMsg=" + throwable.message);
                    }

                    @Override
                    public void onNext(WrapperRspEntity<TransactionReward> rspParamEntity) {
                        LogUtil.i(GsonUtil.toJson(rspParamEntity));
                        // Code 0 hands the TransactionReward to onSuccess as sent, even if it is
                        // null. Any other code hands the server msg to onFailure.
                        if (rspParamEntity.getCode() == 0) {
                            TransactionReward result = rspParamEntity.getData();
                            baseCallback.onSuccess(result);
                        } else {
                            baseCallback.onFailure(rspParamEntity.getMsg());
                        }
                    }
                });
    }


}
