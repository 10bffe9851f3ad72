/*
 * Sends the two network requests of the password reset flow through Retrofit and RxJava and turns
 * each reply into calls on a callback. Both methods build a JSON body, run the call on the IO
 * scheduler and deliver results on the Android main thread, so callers can touch views. A reply
 * with code 0 goes to onSuccess; any other code goes to onFailure with the server's message. An
 * exception goes to onError, with a message built by NetErrorUtil. Under the Rx contract a stream
 * ends in either onCompleted or onError, so onComplete follows a reply but never follows an error.
 */
package com.dortanor.tuliao.my.forgetpassword.model;

import com.dortanor.tuliao.common.api.WrapperRspEntity;
import com.dortanor.tuliao.common.network.RetrofitManager;
import com.dortanor.tuliao.common.utils.GsonUtil;
import com.dortanor.tuliao.common.utils.NetErrorUtil;
import com.dortanor.tuliao.logger.LogUtil;
import com.dortanor.tuliao.my.api.ForgetPasswordApi;
import com.dortanor.tuliao.my.forgetpassword.callback.ForgetPasswordAuthCodeCallBack;
import com.dortanor.tuliao.my.forgetpassword.callback.ForgetPasswordCallBack;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ForgetPasswordModel {

    /**
     * Puts linkPhone and password in the JSON body; the SMS code goes to forgetPasswordReq as a
     * separate argument, not in the body.
     */
    public static void forgetPassword(String linkPhone, String password, String smsCustcode,
                                      ForgetPasswordCallBack forgetPasswordCallBack) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("linkPhone", linkPhone);
            jsonObject.put("password", password);
        } catch (JSONException e) {
            // A failed put is only printed, and the request still goes out with whatever fields
            // were added.
            e.printStackTrace();
        }
        RequestBody requestBody = RetrofitManager.builderRequestBody(jsonObject);
        // subscribeOn moves the network call onto the IO pool; observeOn brings every callback
        // below back to the main thread.
        RetrofitManager.getInstance().createReq(ForgetPasswordApi.class)
                .forgetPasswordReq(requestBody, smsCustcode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WrapperRspEntity<String>>() {
                    @Override
                    public void onCompleted() {
                        // Runs after onNext, so the caller gets onSuccess or onFailure first and
                        // onComplete last.
                        forgetPasswordCallBack.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // No onCompleted follows an error, so the callback's onError has to do any
                        // cleanup it needs on its own.
                        forgetPasswordCallBack.onError(NetErrorUtil.handleException(e).message);
                        LogUtil.d("errorMsg=" + NetErrorUtil.handleException(e).message);
                    }

                    @Override
                    public void onNext(WrapperRspEntity<String> entity) {
                        LogUtil.i(GsonUtil.toJson(entity));
                        // Any code other than 0 is a refusal, and the server's msg is passed on
                        // unchanged.
                        if (entity.getCode() == 0) {    //返回成功
                            String message = entity.getData();
                            forgetPasswordCallBack.onSuccess(message);
                            LogUtil.d("userName=" + message);
                        } else {    //返回失败
                            forgetPasswordCallBack.onFailure(entity.getMsg());
                        }
                    }
                });
    }

    /**
     * Asks the server to text a code to linkPhone, which goes in the body under the key
     * smsCustphone.
     */
    public static void authCode(String linkPhone, ForgetPasswordAuthCodeCallBack forgetPasswordAuthCodeCallBack) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("smsCustphone", linkPhone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RetrofitManager.builderRequestBody(jsonObject);
        RetrofitManager.getInstance().createReq(ForgetPasswordApi.class)
                .authCodeReq(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WrapperRspEntity<String>>() {
                    @Override
                    public void onCompleted() {
                        forgetPasswordAuthCodeCallBack.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        forgetPasswordAuthCodeCallBack.onError(NetErrorUtil.handleException(e).message);
                        LogUtil.d("errorMsg=" + NetErrorUtil.handleException(e).message);
                    }

                    @Override
                    public void onNext(WrapperRspEntity<String> entity) {
                        LogUtil.i(GsonUtil.toJson(entity));
                        if (entity.getCode() == 0) {
                            String result = entity.getData();
                            // The reply data is only logged; the caller gets a fixed confirmation
                            // text instead.
                            forgetPasswordAuthCodeCallBack.onSuccess("验证码已下发至您的手机");
                            LogUtil.d("result=" + result);
                        } else {
                            forgetPasswordAuthCodeCallBack.onFailure(entity.getMsg());
                        }
                    }
                });
    }

}
