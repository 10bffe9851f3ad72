/*
 * Validates the reset form read from ForgetPasswordView, then calls ForgetPasswordModel and turns
 * each callback into view updates. forgetPassword checks that the phone is present, that it passes
 * DataUtil.isChinaPhoneLegal, that a code is entered and that DataUtil.checkPassWord returns null,
 * in that order. It stops at the first failure and shows a message. mResetPending is true from the
 * moment a reset is sent until its request ends, and the SMS code callbacks read it so they don't
 * clear the view's submit guard during a reset.
 */
package com.dortanor.tuliao.my.forgetpassword.presenter;

import android.text.TextUtils;

import com.dortanor.tuliao.common.utils.DataUtil;
import com.dortanor.tuliao.my.forgetpassword.callback.ForgetPasswordAuthCodeCallBack;
import com.dortanor.tuliao.my.forgetpassword.callback.ForgetPasswordCallBack;
import com.dortanor.tuliao.my.forgetpassword.model.ForgetPasswordModel;
import com.dortanor.tuliao.my.forgetpassword.view.ForgetPasswordView;

public class ForgetPasswordPresenter {
    private ForgetPasswordView mView;
    private boolean mResetPending;

    public ForgetPasswordPresenter(ForgetPasswordView mView) {
        this.mView = mView;
    }

    public void forgetPassword() {
        String username = mView.getUserName();
        String authCode = mView.getAuthCode();
        String password = mView.getPassword();
        if (TextUtils.isEmpty(username)) {
            mView.showMessage("请输入手机号码");
            return;
        }
        if (!DataUtil.isChinaPhoneLegal(username)) {
            mView.showMessage("手机号码有误");
            return;
        }
        if (TextUtils.isEmpty(authCode)) {
            mView.showMessage("请输入验证码");
            return;
        }
        // A null result means the password is acceptable; otherwise the result is the message to
        // show.
        if (DataUtil.checkPassWord(password) != null) {
            mView.showMessage(DataUtil.checkPassWord(password));
            return;
        }
        // The guard and the pending flag are set only after every check passes, so a rejected form
        // leaves submit usable.
        mView.disableButton();
        mResetPending = true;
        ForgetPasswordModel.forgetPassword(username, password, authCode, new ForgetPasswordCallBack() {
            @Override
            public void onSuccess(String s) {
                mView.showMessage("密码修改成功");
                mView.resetLoginStatus();
                mView.close();
            }

            @Override
            public void onFailure(String s) {
                // A refusal leaves the guard set; onComplete, which follows the reply, clears it.
                mView.showMessage(s);
            }

            @Override
            public void onError(String s) {
                // An error ends the stream without onComplete, so the pending flag and the guard
                // are cleared here as well.
                mView.showMessage(s);
                mResetPending = false;
                mView.resetClicked();
            }

            @Override
            public void onComplete() {
                mResetPending = false;
                mView.resetClicked();
            }
        });
    }

    public void authCode() {
        String username = mView.getUserName();
        if (TextUtils.isEmpty(username)) {
            mView.showMessage("请输入手机号码");
            return;
        }
        if (!DataUtil.isChinaPhoneLegal(username)) {
            mView.showMessage("手机号码有误");
            return;
        }
        // The countdown starts before the request is made, so it runs even if sending the code
        // fails.
        mView.showDAuthCode();
        ForgetPasswordModel.authCode(username, new ForgetPasswordAuthCodeCallBack() {
            @Override
            public void onSuccess(String s) {
                mView.showMessage(s);
            }

            @Override
            public void onFailure(String s) {
                mView.showMessage(s);
            }

            @Override
            public void onError(String s) {
                mView.showMessage(s);
                // The submit guard is left alone while a password reset request is pending.
                if (!mResetPending) {
                    mView.resetClicked();
                }
            }

            @Override
            public void onComplete() {
                if (!mResetPending) {
                    mView.resetClicked();
                }
            }
        });
    }
}
