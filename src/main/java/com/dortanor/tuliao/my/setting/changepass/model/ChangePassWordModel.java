/*
 * Sends the change-password and send-code requests through Retrofit and turns each response into
 * callback calls. Each static method builds a JSON body, runs the call on the io scheduler and
 * delivers results on the Android main thread, so callers may touch views directly. A response
 * with code 0 goes to onSuccess, any other code goes to onFailure with the server's msg, and a
 * transport or parse error goes to onError after conversion by NetErrorUtil. No state is kept
 * between calls.
 */
package com.dortanor.tuliao.my.setting.changepass.model;

import com.dortanor.tuliao.common.api.WrapperRspEntity;
import com.dortanor.tuliao.common.network.RetrofitManager;
import com.dortanor.tuliao.common.utils.GsonUtil;
import com.dortanor.tuliao.common.utils.NetErrorUtil;
import com.dortanor.tuliao.logger.LogUtil;
import com.dortanor.tuliao.my.setting.changepass.api.ChangePassWordApi;
import com.dortanor.tuliao.my.setting.changepass.callback.ChangePassWordCallBack;
import com.dortanor.tuliao.my.setting.changepass.callback.ChangePasswordAuthCodeCallBack;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChangePassWordModel {


    /**
     * 修改密码
     *
     * @param linkPhone
     * @param password
     * @param smsCode
     */
    public static void forgetPassword(String linkPhone, String password, String smsCode, final ChangePassWordCallBack changePassWordCallBack) {

        // 构造入参
        JSONObject jsonObject = new JSONObject();
        // A JSONException is only printed; the request is still sent with whatever fields were
        // added.
        try {
            jsonObject.put("linkPhone", linkPhone);
            jsonObject.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The body holds only phone and new password; the SMS code goes in the URL path.
        RequestBody body = RetrofitManager.builderRequestBody(jsonObject);


        RetrofitManager.getInstance()
                .createReq(ChangePassWordApi.class)
                .changePasswordReq(body, smsCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WrapperRspEntity<String>>() {
                    @Override
                    public void onCompleted() {
                        changePassWordCallBack.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // RxJava calls no onCompleted after onError, so for failed calls this is
                        // the caller's only final notice.
                        changePassWordCallBack.onError(NetErrorUtil.handleException(e).message);
                        NetErrorUtil.ResponeThrowable errorMsg = NetErrorUtil.handleException(e);
                        LogUtil.e("errorMsg--> code=" + errorMsg.getCode() + " msg=" + errorMsg.message);
                    }

                    @Override
                    public void onNext(WrapperRspEntity<String> rspModel) {
                        LogUtil.i(GsonUtil.toJson(rspModel));
                        // Code 0 means success, and the response data is passed on as the message;
                        // any other code, such as 1, sends the server msg to onFailure, and
                        // onComplete still follows.
                        if (rspModel.getCode() == 0) {
                            String userId = rspModel.getData();
                            changePassWordCallBack.onSuccess(userId);
                            LogUtil.d("userName=" + userId);
                        } else {
                            changePassWordCallBack.onFailure(rspModel.getMsg());
                        }
                    }
                });
    }


    /**
     * 发送修改密码验证码
     *
     * @param linkPhone
     */
    public static void authCode(String linkPhone, final ChangePasswordAuthCodeCallBack changePasswordAuthCodeCallBack) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The phone is sent under the key smsCustphone.
            jsonObject.put("smsCustphone", linkPhone);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RetrofitManager.builderRequestBody(jsonObject);


        RetrofitManager.getInstance()
                .createReq(ChangePassWordApi.class)
                .authCodeReq(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WrapperRspEntity<String>>() {
                    @Override
                    public void onCompleted() {
                        changePasswordAuthCodeCallBack.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        changePasswordAuthCodeCallBack.onError(NetErrorUtil.handleException(e).message);
                        NetErrorUtil.ResponeThrowable errorMsg = NetErrorUtil.handleException(e);
                        LogUtil.e("errorMsg--> code=" + errorMsg.getCode() + " msg=" + errorMsg.message);
                    }

                    @Override
                    public void onNext(WrapperRspEntity<String> rspModel) {
                        LogUtil.i(GsonUtil.toJson(rspModel));
                        if (rspModel.getCode() == 0) {
                            String userId = rspModel.getData();
                            // The caller always gets this fixed text on success; the response data
                            // is only logged.
                            changePasswordAuthCodeCallBack.onSuccess("验证码已下发至您的手机");
                            LogUtil.d("result=" + userId);
                        } else {
                            changePasswordAuthCodeCallBack.onFailure(rspModel.getMsg());
                        }
                    }
                });
    }

}
