/*
 * Implements ITransactionRewardModel and adds a second method for article reward pages. Both
 * create an AccountApi client through RetrofitManager, wrap the token with DataUtil.buiderToken
 * for the Authorization header, run the request on the io scheduler and deliver results on the
 * Android main thread. Every outcome reaches the caller's BaseCallback. A wrapper code of 0 calls
 * onSuccess with the data, and any other code calls onFailure with the server message. A transport
 * error is mapped by NetErrorUtil, so a 401 calls tokenInvalid and anything else calls onError.
 * Both methods return at once, before any response arrives.
 */
package pers.wtt.module_account.model;

import com.dortanor.tuliao.common.api.WrapperRspEntity;
import com.dortanor.tuliao.common.base.BaseCallback;
import com.dortanor.tuliao.common.network.RetrofitManager;
import com.dortanor.tuliao.common.utils.DataUtil;
import com.dortanor.tuliao.common.utils.GsonUtil;
import com.dortanor.tuliao.common.utils.NetErrorUtil;
import com.dortanor.tuliao.logger.LogUtil;

import pers.wtt.module_account.api.AccountApi;
import pers.wtt.module_account.bean.MediaUserReward;
import pers.wtt.module_account.bean.TransactionReward;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TransactionArticleRewardModelImpl implements ITransactionRewardModel {

    @Override
    public void getTransactionRewardDatas(String token, int page, int pageSize, BaseCallback<TransactionReward> callback) {
        RetrofitManager.getInstance().createReq(AccountApi.class)
                .getTransactionRewardDatas(DataUtil.buiderToken(token), page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WrapperRspEntity<TransactionReward>>() {
                    // RxJava 1 calls onCompleted only when no error occurred, so
                    // callback.onComplete never runs after tokenInvalid or onError; cleanup needed
                    // on every path must also happen in those hooks.
                    @Override
                    public void onCompleted() {
                        callback.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Converts any Throwable into a ResponeThrowable carrying a numeric code
                        // and a message, so HTTP and connection failures are handled uniformly
                        // below.
                        NetErrorUtil.ResponeThrowable throwable = NetErrorUtil.handleException(e);
                        // A 401, such as an expired token, goes to tokenInvalid instead of onError
                        // so the caller can handle re-login separately; the message is still
                        // logged.
                        if (throwable.getCode() == 401) {
                            callback.tokenInvalid();
                        } else {
                            callback.onError(throwable.message);
                        }
                        LogUtil.d("errorMsg=" + throwable.message);
                    }

                    @Override
                    public void onNext(WrapperRspEntity<TransactionReward> entity) {
                        // Logs the whole response serialised back to JSON before any branching.
                        LogUtil.i(GsonUtil.toJson(entity));
                        // Success is judged by the wrapper's business code, not the HTTP status. A
                        // 200 response whose code is, for example, 1 goes to onFailure with
                        // entity.getMsg(), and onCompleted still follows.
                        if (entity.getCode() == 0) {
                            TransactionReward data = entity.getData();
                            callback.onSuccess(data);
                        } else {
                            callback.onFailure(entity.getMsg());
                        }

                    }
                });
    }

    /**
     * Uses the same pipeline against the log/ article-income endpoint and delivers a
     * MediaUserReward. It is not part of ITransactionRewardModel, so callers must hold the
     * concrete class to reach it.
     */
    public void getTransactionArticleRewardDatas(String token, int page, int pageSize, BaseCallback<MediaUserReward> callback) {
        RetrofitManager.getInstance().createReq(AccountApi.class)
                .getTransactionArticleRewardDatas(DataUtil.buiderToken(token), page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WrapperRspEntity<MediaUserReward>>() {
                    @Override
                    public void onCompleted() {
                        callback.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        NetErrorUtil.ResponeThrowable throwable = NetErrorUtil.handleException(e);
                        // As above, an unauthorised response is routed to tokenInvalid rather than
                        // onError.
                        if (throwable.getCode() == 401) {
                            callback.tokenInvalid();
                        } else {
                            callback.onError(throwable.message);
                        }
                        LogUtil.d("errorMsg=" + throwable.message);
                    }

                    @Override
                    public void onNext(WrapperRspEntity<MediaUserReward> entity) {
                        LogUtil.i(GsonUtil.toJson(entity));
                        // A code of 0 passes getData() to onSuccess as returned, so a missing
                        // payload reaches the callback as null.
                        if (entity.getCode() == 0) {
                            MediaUserReward data = entity.getData();
                            callback.onSuccess(data);
                        } else {
                            callback.onFailure(entity.getMsg());
                        }

                    }
                });
    }

}
