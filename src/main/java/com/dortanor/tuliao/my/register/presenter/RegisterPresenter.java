/*
 * Validates the registration form read from RegisterView and drives RegisterModel, mapping its
 * callbacks back onto the view. Requests run only after every check passes; the first failing
 * check shows its message and stops.
 */
package com.dortanor.tuliao.my.register.presenter;

import android.text.TextUtils;

import com.dortanor.tuliao.common.utils.DataUtil;
import com.dortanor.tuliao.my.register.callback.RegisterAuthCodeCallBack;
import com.dortanor.tuliao.my.register.callback.RegisterCallBack;
import com.dortanor.tuliao.my.register.model.RegisterModel;
import com.dortanor.tuliao.my.register.view.RegisterView;

public class RegisterPresenter {

    private RegisterView mView;

    public RegisterPresenter(RegisterView view) {
        this.mView = view;
    }

    /**
     * Checks run in a fixed order: non-empty phone, phone format, non-empty code, password rules,
     * then the terms checkbox, so only the first problem is reported.
     */
    public void register() {
        String userName = mView.getUserName();
        String authCode = mView.getAuthCode();
        String password = mView.getPassword();
        boolean cbProtocol = mView.getCbProtocol();

        if (TextUtils.isEmpty(userName)) {
            mView.showMessage("请输入手机号码");
            return;
        }
        if (!DataUtil.isChinaPhoneLegal(userName)) {
            mView.showMessage("手机号码有误");
            return;
        }

        if (TextUtils.isEmpty(authCode)) {
            mView.showMessage("请输入验证码");
            return;
        }

        // checkPassWord returns null for an acceptable password and otherwise the text to show.
        String passwordTips = DataUtil.checkPassWord(password);
        if (passwordTips != null) {
            mView.showMessage(passwordTips);
            return;
        }

        if (!cbProtocol) {
            mView.showMessage("请阅读用户协议");
            return;
        }

        // Set before sending so repeated taps cannot start a second request; the model's
        // completion or error callback clears it.
        mView.disableButton();
        RegisterModel.register(userName, password, authCode, new RegisterCallBack() {
            @Override
            public void onSuccess(String userName) {
                mView.showMessage("成功");
                mView.close();
            }

            @Override
            public void onFailure(String msg) {
                // No reset here: on a normal response onComplete follows and clears the flag.
                mView.showMessage(msg);
            }

            @Override
            public void onError(String msg) {
                // An error ends the stream without onComplete, so the flag is cleared here too.
                mView.showMessage(msg);
                mView.resetClicked();
            }

            @Override
            public void onComplete() {
                mView.resetClicked();
            }
        });
    }

    public void authCode() {
        String userName = mView.getUserName();
        if (TextUtils.isEmpty(userName)) {
            mView.showMessage("请输入手机号码");
            return;
        }
        if (!DataUtil.isChinaPhoneLegal(userName)) {
            mView.showMessage("手机号码有误");
            return;
        }

        // The countdown starts before the request is sent and keeps running whatever the outcome.
        mView.showDAuthCode();
        RegisterModel.authCode(userName, new RegisterAuthCodeCallBack() {
            @Override
            public void onSuccess(String msg) {
                mView.showMessage(msg);
            }

            @Override
            public void onFailure(String msg) {
                mView.showMessage(msg);
            }

            @Override
            public void onError(String msg) {
                mView.showMessage(msg);
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
