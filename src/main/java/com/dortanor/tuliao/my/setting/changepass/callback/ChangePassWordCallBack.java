/*
 * Receives the result of a password change request from ChangePassWordModel, on the main thread.
 */
package com.dortanor.tuliao.my.setting.changepass.callback;

/**
 * description:忘记密码回调接口
 */

public interface ChangePassWordCallBack {
    void onSuccess(String message);

    void onFailure(String message);

    void onError(String message);

    void onComplete();
}
