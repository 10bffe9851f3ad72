/*
 * Sends the register and verification-code requests through the shared Retrofit client and turns
 * each response into callback calls. Each method builds a JSON body, subscribes on the IO
 * scheduler and delivers on the Android main thread, so callbacks may touch views. A response code
 * of 0 means success; any other code passes the server's msg to onFailure, and a thrown error is
 * turned into text by NetErrorUtil and sent to onError.
 */
package com.dortanor.tuliao.my.register.model;

import com.dortanor.tuliao.common.api.WrapperRspEntity;
import com.dortanor.tuliao.common.network.RetrofitManager;
import com.dortanor.tuliao.common.utils.GsonUtil;
import com.dortanor.tuliao.common.utils.NetErrorUtil;
import com.dortanor.tuliao.logger.LogUtil;
import com.dortanor.tuliao.my.api.RegisterApi;
import com.dortanor.tuliao.my.register.callback.RegisterAuthCodeCallBack;
import com.dortanor.tuliao.my.register.callback.RegisterCallBack;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RegisterModel {

    /**
     * The phone number and password go into the JSON body, while the code is passed to registerReq
     * as a separate argument.
     */
    public static void register(String userName, String password, String authCode, RegisterCallBack registerCallBack) {
        JSONObject json = new JSONObject();
        try {
            json.put("linkPhone", userName);//手机号
            json.put("password", password);//密码
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RetrofitManager.builderRequestBody(json);

        RetrofitManager.getInstance().createReq(RegisterApi.class)
                .registerReq(requestBody, authCode)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WrapperRspEntity<String>>() {
                    // Under the Rx Observer contract this follows onNext on normal completion but
                    // is not called after onError, which is why the presenter resets its state in
                    // both places.
                    @Override
                    public void onCompleted() {
                        registerCallBack.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        registerCallBack.onError(NetErrorUtil.handleException(e).message);
                        LogUtil.d("errorMsg=" + NetErrorUtil.handleException(e).message);
                    }

                    @Override
                    public void onNext(WrapperRspEntity<String> response) {
                        LogUtil.i(GsonUtil.toJson(response));
                        // The data string of a code-0 response is handed to onSuccess and logged
                        // as the user name.
                        if (response.getCode() == 0) {
                            String result = response.getData();
                            registerCallBack.onSuccess(result);
                            LogUtil.d("userName=" + result);
                        } else {
                            registerCallBack.onFailure(response.getMsg());
                        }
                    }
                });
    }

    /**
     * The number is sent under the smsCustphone key; on success the callback gets fixed text and
     * the server's data is only logged.
     */
    public static void authCode(String userName, RegisterAuthCodeCallBack registerAuthCodeCallBack) {
        JSONObject json = new JSONObject();
        try {
            json.put("smsCustphone", userName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RetrofitManager.builderRequestBody(json);

        RetrofitManager.getInstance().createReq(RegisterApi.class)
                .authCodeReq(requestBody)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WrapperRspEntity<String>>() {
                    @Override
                    public void onCompleted() {
                        registerAuthCodeCallBack.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        registerAuthCodeCallBack.onError(NetErrorUtil.handleException(e).message);
                        LogUtil.d("errorMsg=" + NetErrorUtil.handleException(e).message);
                    }

                    @Override
                    public void onNext(WrapperRspEntity<String> response) {
                        LogUtil.i(GsonUtil.toJson(response));
                        if (response.getCode() == 0) {
                            String result = response.getData();
                            registerAuthCodeCallBack.onSuccess("验证码已下发至您的手机");
                            LogUtil.d("result=" + result);
                        } else {
                            registerAuthCodeCallBack.onFailure(response.getMsg());
                        }
                    }
                });
    }
}
