/*
 * Sends identity-verification requests through the AccountApi Retrofit service. It submits
 * real-name and bank details, requests an SMS code, checks verification state and reads stored
 * verification info. Each method runs its request on an RxJava IO thread and reports to a
 * BaseCallback on the Android main thread. There, response code 0 counts as success, and any other
 * code passes the server message to onFailure. submit and authCode first build a JSON body, which
 * RetrofitManager.builderRequestBody turns into the posted request body. authCode is static, while
 * the other methods need an AuthModel instance.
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

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import pers.wtt.module_account.api.AccountApi;
import pers.wtt.module_account.bean.AuthInfo;
import pers.wtt.module_account.bean.Result;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 用户认证实现
 */
public class AuthModel {
    /**
     * The token and the code travel outside the JSON body. The token is wrapped by
     * DataUtil.buiderToken, and both go to subAuth as separate arguments.
     */
    public void submit(String token, String realName, String idcard, String bankPhone, String bankAccount, String bankCity, String code, BaseCallback<Result> baseCallback) {
        // Only the five personal and bank fields go into the body. A null argument leaves its key
        // out, because JSONObject.put with a null value removes the key.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("realName", realName);
            jsonObject.put("idcard", idcard);
            jsonObject.put("bankPhone", bankPhone);
            jsonObject.put("bankAccount", bankAccount);
            jsonObject.put("bankCity", bankCity);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON object becomes the okhttp RequestBody that subAuth posts.
        RequestBody body = RetrofitManager.builderRequestBody(jsonObject);
        RetrofitManager.getInstance().createReq(AccountApi.class)
                .subAuth(body, DataUtil.buiderToken(token), code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WrapperRspEntity<Result>>() {
                    @Override
                    public void onCompleted() {
                        // Reached after onSuccess or onFailure on a normal finish. It is not
                        // reached after onError.
                        baseCallback.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        NetErrorUtil.ResponeThrowable throwable = NetErrorUtil.handleException(e);
                        // Example: a mapped code of 401 calls tokenInvalid only. Any other mapped
                        // code passes its message to onError.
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
                        // Code 0 hands data to onSuccess as sent, which may be null. Any other
                        // code hands the server msg to onFailure.
                        if (rspParamEntity.getCode() == 0) {
                            Result result = rspParamEntity.getData();
                            baseCallback.onSuccess(result);
                        } else {
                            baseCallback.onFailure(rspParamEntity.getMsg());
                        }
                    }
                });
    }

    /**
     * Static, so callers need no AuthModel to use it. It posts the phone number under the key
     * smsCustphone.
     */
    public static void authCode(String phone, BaseCallback<String> authCodeCallBack) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("smsCustphone", phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RetrofitManager.builderRequestBody(jsonObject);
        RetrofitManager.getInstance().createReq(AccountApi.class)
                .authCodeReq(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WrapperRspEntity<String>>() {
                    @Override
                    public void onCompleted() {
                        authCodeCallBack.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // This observer has no 401 branch, so every transport error, including a
                        // mapped 401, goes to onError with the mapped message.
                        authCodeCallBack.onError( NetErrorUtil.handleException(e).message);
                        LogUtil.d("errorMsg=" +  NetErrorUtil.handleException(e).message);
                    }

                    @Override
                    public void onNext(WrapperRspEntity<String> rspParamEntity) {
                        LogUtil.i(GsonUtil.toJson(rspParamEntity));
                        // On code 0 the caller gets a fixed prompt text rather than the server's
                        // data. The data is only written to the log.
                        if (rspParamEntity.getCode() == 0) {
                            String result = rspParamEntity.getData();
                            authCodeCallBack.onSuccess( "验证码已下发至您的手机");
                            LogUtil.d("result=" + result);
                        } else {
                            authCodeCallBack.onFailure(rspParamEntity.getMsg());
                        }
                    }
                });
    }

    /**
     * Response handling matches submit, but the token goes to checkAuth as given, without
     * DataUtil.buiderToken.
     */
    public void checkAuth(String token, BaseCallback<Result> baseCallback) {
        RetrofitManager.getInstance().createReq(AccountApi.class)
                .checkAuth(token)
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
                        // A mapped 401 goes to tokenInvalid alone. Other codes reach onError.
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

    /**
     * Reads the stored verification entries. With code 0, the list in data goes to onSuccess as
     * sent, so an empty list or null passes through unchanged.
     */
    public void getAuthInfo(String token, BaseCallback<List<AuthInfo>> baseCallback) {

        RetrofitManager.getInstance().createReq(AccountApi.class)
                .getAuthInfo(token)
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
                        // Same 401 split as the other methods: tokenInvalid for 401, onError with
                        // the mapped message for anything else.
                        if (throwable.getCode() == 401) {
                            baseCallback.tokenInvalid();
                        } else {
                            baseCallback.onError(throwable.message);
                        }
                        LogUtil.d("errorMsg=" + throwable.message);
                    }

                    @Override
                    public void onNext(WrapperRspEntity<List<AuthInfo>> rspParamEntity) {
                        LogUtil.i(GsonUtil.toJson(rspParamEntity));
                        if (rspParamEntity.getCode() == 0) {
                            List<AuthInfo> result = rspParamEntity.getData();
                            baseCallback.onSuccess(result);
                        } else {
                            baseCallback.onFailure(rspParamEntity.getMsg());
                        }
                    }
                });
    }
}
