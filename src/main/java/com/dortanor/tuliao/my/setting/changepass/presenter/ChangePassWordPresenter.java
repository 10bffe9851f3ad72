/*
 * Checks the user's input and then calls ChangePassWordModel, turning its callbacks into calls on
 * the view. Checks run in a fixed order: phone present, phone format, code present, password rule.
 * The first one that fails shows its message and nothing is sent. The phone number always comes
 * from the saved user held by the view, never from a text field.
 */
package com.dortanor.tuliao.my.setting.changepass.presenter;

import android.text.TextUtils;

import com.dortanor.tuliao.common.utils.DataUtil;
import com.dortanor.tuliao.my.setting.changepass.callback.ChangePassWordCallBack;
import com.dortanor.tuliao.my.setting.changepass.callback.ChangePasswordAuthCodeCallBack;
import com.dortanor.tuliao.my.setting.changepass.model.ChangePassWordModel;
import com.dortanor.tuliao.my.setting.changepass.view.ChangePassWordView;

/**
 * description:修改密码、验证码 请求钩子
 */

public class ChangePassWordPresenter {
    /**
     * The screen that supplies input and shows results; set once in the constructor.
     */
    private ChangePassWordView mView;

    public ChangePassWordPresenter(ChangePassWordView mView) {
        this.mView = mView;
    }


    /**
     * 修改密码
     */
    public void changePassword() {
        // Read from the saved user rather than from input, so the phone checks below test the
        // stored number.
        String linkPhone = mView.getUser_2().getLinkPhone();
        String smsCode = mView.getAuthCode();
        String password = mView.getPassword();

        if (TextUtils.isEmpty(linkPhone)) {
            mView.showMessage("请输入手机号码");
            return;
        }
        if (!DataUtil.isChinaPhoneLegal(linkPhone)) {
            mView.showMessage("手机号码有误");
            return;
        }
        if (TextUtils.isEmpty(smsCode)) {
            mView.showMessage("请输入验证码");
            return;
        }
        // checkPassWord returns null for an acceptable password, or otherwise the message to show.
        if (DataUtil.checkPassWord(password) != null) {
            mView.showMessage(DataUtil.checkPassWord(password));
            return;
        }

        // Locks submitting before the call; onError or onComplete unlocks it, and onComplete also
        // follows a server failure.
        mView.disableButton();
        ChangePassWordModel.forgetPassword(linkPhone, password, smsCode, new ChangePassWordCallBack() {
            @Override
            public void onSuccess(String message) {
                mView.showMessage("密码修改成功");
                // The saved login flag is cleared before the screen closes.
                mView.resetLoginStatus();
                mView.close();
            }

            @Override
            public void onFailure(String message) {
                mView.showMessage(message);
            }

            @Override
            public void onError(String message) {
                mView.showMessage(message);
                mView.resetClicked();
            }

            @Override
            public void onComplete() {
                mView.resetClicked();
            }
        });
    }


    /**
     * 发送验证码
     */
    public void authCode() {
        String linkPhone = mView.getUser_2().getLinkPhone();

        if (TextUtils.isEmpty(linkPhone)) {
            mView.showMessage("请输入手机号码");
            return;
        }
        if (!DataUtil.isChinaPhoneLegal(linkPhone)) {
            mView.showMessage("手机号码有误");
            return;
        }
        //设置按钮无法点击以及 重新获取验证码的倒计时
        mView.showDAuthCode();
        // The countdown is already running when this request is sent, and a failure does not stop
        // it.
        ChangePassWordModel.authCode(linkPhone, new ChangePasswordAuthCodeCallBack() {
            @Override
            public void onSuccess(String message) {
                mView.showMessage(message);
            }

            @Override
            public void onFailure(String message) {
                mView.showMessage(message);
            }

            @Override
            public void onError(String message) {
                mView.showMessage(message);
            }

            // Nothing to release here, since the countdown runs on its own.
            @Override
            public void onComplete() {
            }
        });
    }

}
