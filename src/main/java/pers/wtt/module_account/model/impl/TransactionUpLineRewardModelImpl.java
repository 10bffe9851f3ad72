/*
 * Loads one page of up-line reward records through AccountApi and reports it to a BaseCallback.
 * The token is wrapped by DataUtil.buiderToken, and the page arguments are passed unchanged. The
 * request runs on an RxJava IO thread, with callbacks on the Android main thread. Code 0 counts as
 * success.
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
import pers.wtt.module_account.bean.TransactionUpLineReward;
import pers.wtt.module_account.model.ITransactionUpLineRewardModel;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TransactionUpLineRewardModelImpl implements ITransactionUpLineRewardModel {


    @Override

    public void getTransactionRewardDatas(String token, int pageNum, int pageSize, BaseCallback<TransactionUpLineReward> baseCallback) {
        // The method name matches the other reward models, but it calls
        // getTransactionUpLineRewardDatas. The page values, such as 1 and 20, are sent unchecked.
        RetrofitManager.getInstance().createReq(AccountApi.class)
                .getTransactionUpLineRewardDatas(DataUtil.buiderToken(token), pageNum, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WrapperRspEntity<TransactionUpLineReward>>() {
                    @Override
                    public void onCompleted() {
                        // Follows onSuccess or onFailure on a normal finish. It is skipped after
                        // onError.
                        baseCallback.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        NetErrorUtil.ResponeThrowable throwable = NetErrorUtil.handleException(e);
                        // A mapped code of 401 calls tokenInvalid alone. Any other code reaches
                        // onError with the mapped message.
                        if (throwable.getCode() == 401) {
                            baseCallback.tokenInvalid();
                        } else {
                            baseCallback.onError(throwable.message);
                        }
                        LogUtil.d("errorMsg=" + throwable.message);
                    }

                    @Override
                    public void onNext(WrapperRspEntity<TransactionUpLineReward> rspParamEntity) {
                        LogUtil.i(GsonUtil.toJson(rspParamEntity));
                        // Code 0 passes the TransactionUpLineReward as sent, possibly null. A
                        // non-zero code sends the server msg to onFailure.
                        if (rspParamEntity.getCode() == 0) {
                            TransactionUpLineReward result = rspParamEntity.getData();
                            baseCallback.onSuccess(result);
                        } else {
                            baseCallback.onFailure(rspParamEntity.getMsg());
                        }
                    }
                });
    }

}
