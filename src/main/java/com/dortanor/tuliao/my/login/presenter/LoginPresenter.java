/*
 * Validates the login form held by a LoginView, posts it as JSON to LoginApi through the shared
 * RetrofitManager, and hands the outcome back to the same view. The request runs on the io
 * scheduler and its callbacks run on the main thread, so every view call here happens on the UI
 * thread. The button is disabled before sending and reset when the stream ends. A reply with code
 * 0 and data stores the user and closes the screen; any other reply shows the server's message.
 */
package com.dortanor.tuliao.my.login.presenter;

import android.text.TextUtils;

import com.dortanor.tuliao.common.api.WrapperRspEntity;
import com.dortanor.tuliao.common.bean.User;
import com.dortanor.tuliao.common.network.RetrofitManager;
import com.dortanor.tuliao.common.utils.DataUtil;
import com.dortanor.tuliao.common.utils.NetErrorUtil;
import com.dortanor.tuliao.my.api.LoginApi;
import com.dortanor.tuliao.my.login.view.LoginView;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Checks the login form and sends it to uaa/login; a code 0 reply carries the user with its
 * tokens, which the view stores.
 */
public class LoginPresenter {

    private LoginView mView;

    public LoginPresenter(LoginView view) {
        this.mView = view;
    }

    /**
     * The checks run in this order and stop at the first failure, each with its own prompt: empty
     * phone, a phone that DataUtil.isChinaPhoneLegal rejects, empty password, protocol box
     * unchecked. Nothing is sent until all four pass.
     */
    public void login() {
        String userName = mView.getUserName();
        String password = mView.getPassword();
        if (TextUtils.isEmpty(userName)) {
            mView.showMessage("请输入手机号码");
            return;
        }
        if (!DataUtil.isChinaPhoneLegal(userName)) {
            mView.showMessage("手机号码有误");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            mView.showMessage("请输入密码");
            return;
        }
        if (!mView.getCbProtocol()) {
            mView.showMessage("请阅读用户协议");
            return;
        }

        JSONObject json = new JSONObject();
        try {
            json.put("userName", userName);
            json.put("password", password);
            json.put("phoneOrigin", mView.getPhoneOrigin());
            json.put("IMEI", mView.getIMEI());
        } catch (JSONException e) {
            // A failed put is only logged, and the request is still sent with whatever keys were
            // added before it.
            e.printStackTrace();
        }
        mView.disableButton();
        RetrofitManager.getInstance().createReq(LoginApi.class)
                .loginReq(RetrofitManager.builderRequestBody(json))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WrapperRspEntity<User>>() {
                    @Override
                    public void onCompleted() {
                        // Runs after onNext for a refused login and an accepted one alike, so the
                        // button is reset in both cases.
                        mView.resetClicked();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Rx ends a stream with either onError or onCompleted, never both, so this
                        // is the only reset after a network or parsing failure.
                        mView.showMessage(NetErrorUtil.handleException(e).message);
                        mView.resetClicked();
                    }

                    @Override
                    public void onNext(WrapperRspEntity<User> rsp) {
                        if (rsp.getCode() == 0 && rsp.getData() != null) {
                            mView.saveUser(rsp.getData());
                            mView.saveUserStatus();
                            // 新登录的token，丢掉上一次登录记下的过期时间
                            mView.requestToken(0);
                            mView.showMessage("登录成功");
                            mView.close();
                        } else {
                            mView.showMessage(rsp.getMsg());
                        }
                    }
                });
    }
}
