/*
 * Loads paged reward records from the server through AccountApi, with one method for transaction
 * rewards and one for ad rewards. Each call wraps the token with DataUtil.buiderToken and passes
 * the page number and size unchanged. The request runs on an RxJava IO thread and results are
 * reported on the Android main thread. A response code of 0 hands its data to onSuccess, and any
 * other code hands the server message to onFailure. A transport error goes to tokenInvalid for
 * mapped code 401, or to onError otherwise.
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
import pers.wtt.module_account.bean.AdsReward;
import pers.wtt.module_account.bean.TransactionReward;
import pers.wtt.module_account.model.ITransactionRewardModel;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TransactionAdsRewardModelImpl implements ITransactionRewardModel {


    @Override

    public void getTransactionRewardDatas(String token, int pageNum, int pageSize, BaseCallback<TransactionReward> baseCallback) {
        // No range check is done on pageNum or pageSize. Values such as 1 and 20 go straight into
        // the request, and the call starts only at subscribe.
        RetrofitManager.getInstance().createReq(AccountApi.class)
                .getTransactionRewardDatas(DataUtil.buiderToken(token), pageNum, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WrapperRspEntity<TransactionReward>>() {
                    @Override
                    public void onCompleted() {
                        // Follows onSuccess or onFailure on a normal finish. RxJava does not call
                        // it after onError, so end-of-request work placed here is skipped on
                        // transport failures.
                        baseCallback.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        NetErrorUtil.ResponeThrowable throwable = NetErrorUtil.handleException(e);
                        // Example: a mapped code of 401 triggers tokenInvalid only. Any other
                        // code, such as 500, reaches onError with the mapped message.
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
                        // Code 0 passes data as sent, which may be null, so the callback must
                        // handle a missing body. Any non-zero code carries the server's msg to
                        // onFailure.
                        if (rspParamEntity.getCode() == 0) {
                            TransactionReward result = rspParamEntity.getData();
                            baseCallback.onSuccess(result);
                        } else {
                            baseCallback.onFailure(rspParamEntity.getMsg());
                        }
                    }
                });
    }

    /**
     * Same steps as getTransactionRewardDatas, but against the ad-reward request with AdsReward as
     * the data. page and size are sent unchanged.
     */
    public void getTransactionAdsRewardDatas(String token, int page, int size, BaseCallback<AdsReward> baseCallback) {
        RetrofitManager.getInstance().createReq(AccountApi.class)
                .getTransactionAdsRewardDatas(DataUtil.buiderToken(token), page, size)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WrapperRspEntity<AdsReward>>() {
                    @Override
                    public void onCompleted() {
                        baseCallback.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        NetErrorUtil.ResponeThrowable throwable = NetErrorUtil.handleException(e);
                        if (throwable.getCode() == 401) {
                            // A mapped 401 calls tokenInvalid alone. Every other error code sends
                            // the mapped message to onError.
                            baseCallback.tokenInvalid();
                        } else {
                            baseCallback.onError(throwable.message);
                        }
                        LogUtil.d("errorMsg=" + throwable.message);
                    }

                    @Override
                    public void onNext(WrapperRspEntity<AdsReward> rspParamEntity) {
                        LogUtil.i(GsonUtil.toJson(rspParamEntity));
                        // Code 0 hands the AdsReward to onSuccess as sent. Other codes hand the
                        // server message to onFailure.
                        if (rspParamEntity.getCode() == 0) {
                            AdsReward result = rspParamEntity.getData();
                            baseCallback.onSuccess(result);
                        } else {
                            baseCallback.onFailure(rspParamEntity.getMsg());
                        }
                    }
                });
    }

}
