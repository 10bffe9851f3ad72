/*
 * Sends the personal-page network requests for FFSCounts, follow and unfollow through the shared
 * Retrofit client, running each on the IO scheduler and delivering results on the Android main
 * thread. Each request turns the wrapped response into callback calls: code 0 means success, any
 * other code passes the server message to onFailure, and transport errors are mapped by
 * NetErrorUtil to a message for onError. For follow and unfollow an error code of 401 also
 * triggers tokenInvalid before onError. The class holds no state, so its calls may be made in any
 * order.
 */
package com.dortanor.tuliao.my.personal.model;

import com.dortanor.tuliao.common.api.WrapperRspEntity;
import com.dortanor.tuliao.common.base.BaseCallback;
import com.dortanor.tuliao.common.callback.RequestCallBack;
import com.dortanor.tuliao.common.network.RetrofitManager;
import com.dortanor.tuliao.common.utils.GsonUtil;
import com.dortanor.tuliao.common.utils.NetErrorUtil;
import com.dortanor.tuliao.logger.LogUtil;
import com.dortanor.tuliao.my.bean.FFSCounts;
import com.dortanor.tuliao.my.personal.api.PersonalApi;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PersonalModel {
    /**
     * Fetches FFSCounts for userId with no token; by the Rx contract onComplete follows a normal
     * finish but is not called after onError.
     */
    public void initData(String userId, BaseCallback myCallBack) {
        RetrofitManager.getInstance().createReq(PersonalApi.class)
                .ffscounts(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WrapperRspEntity<FFSCounts>>() {
                    @Override
                    public void onCompleted() {
                        myCallBack.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The mapped message goes to the caller, while the error code is only
                        // logged.
                        myCallBack.onError(NetErrorUtil.handleException(e).message);
                        NetErrorUtil.ResponeThrowable throwable = NetErrorUtil.handleException(e);
                        LogUtil.e("errorMsg--> code=" + throwable.getCode() + " msg=" + throwable.message);

                    }

                    @Override
                    public void onNext(WrapperRspEntity<FFSCounts> wrapperRspEntity) {
                        LogUtil.d(GsonUtil.toJson(wrapperRspEntity));
                        if (wrapperRspEntity.getCode() == 0) {
                            FFSCounts data = wrapperRspEntity.getData();
                            myCallBack.onSuccess(data);
                        } else {
                            myCallBack.onFailure(wrapperRspEntity.getMsg());
                        }

                    }
                });
    }

    /**
     * Unfollows userId, which is sent in the JSON body under the field name "userIded"; the
     * already-built token travels as a separate argument.
     */
    public void cancelFollow(String token, String userId, RequestCallBack requestCallBack) {
        JSONObject jsonObject = new JSONObject();

        // put only fails for a null name or a non-finite number, so with a String value the body
        // normally holds exactly this one field.
        try {
            jsonObject.put("userIded", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RetrofitManager.builderRequestBody(jsonObject);
        RetrofitManager.getInstance().createReq(PersonalApi.class)
                .cancelFollow(token, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WrapperRspEntity<String>>() {
                    @Override
                    public void onCompleted() {
                        requestCallBack.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        NetErrorUtil.ResponeThrowable throwable = NetErrorUtil.handleException(e);
                        // A 401 is reported as a token problem, then onError still runs, so
                        // callers receive both callbacks.
                        if (throwable.getCode() == 401) {
                            requestCallBack.tokenInvalid();
                        }
                        requestCallBack.onError(throwable.message);
                        LogUtil.e("errorMsg--> code=" + throwable.getCode() + " msg=" + throwable.message);

                    }

                    @Override
                    public void onNext(WrapperRspEntity<String> wrapperRspEntity) {
                        LogUtil.i(GsonUtil.toJson(wrapperRspEntity));
                        // A null wrapper produces no result callback, leaving only the later
                        // onComplete.
                        if (null != wrapperRspEntity) {
                            if (wrapperRspEntity.getCode() == 0) {
                                // A fixed string is passed as the result; the server's data field
                                // is not read.
                                requestCallBack.onSuccess("成功");
                            } else {
                                requestCallBack.onFailure(wrapperRspEntity.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * Follows the user identified by userId, placed in the body under "userIded" exactly as
     * cancelFollow does, and reports through the same callback rules.
     */
    public void follow(String token, String userId, String userIded, RequestCallBack requestCallBack) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userIded", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RetrofitManager.builderRequestBody(jsonObject);
        RetrofitManager.getInstance().createReq(PersonalApi.class)
                .follow(token, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WrapperRspEntity<String>>() {
                    @Override
                    public void onCompleted() {
                        requestCallBack.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        NetErrorUtil.ResponeThrowable throwable = NetErrorUtil.handleException(e);
                        if (throwable.getCode() == 401) {
                            requestCallBack.tokenInvalid();
                        }
                        requestCallBack.onError(throwable.message);
                        LogUtil.e("errorMsg--> code=" + throwable.getCode() + " msg=" + throwable.message);

                    }

                    @Override
                    public void onNext(WrapperRspEntity<String> wrapperRspEntity) {
                        LogUtil.i(GsonUtil.toJson(wrapperRspEntity));
                        if (null != wrapperRspEntity) {
                            if (wrapperRspEntity.getCode() == 0) {
                                requestCallBack.onSuccess("成功");
                            } else {
                                requestCallBack.onFailure(wrapperRspEntity.getMsg());
                            }
                        }
                    }
                });
    }
}
