/*
 * Receives the result of an SMS code request from ChangePassWordModel, on the main thread.
 */
package com.dortanor.tuliao.my.setting.changepass.callback;

public interface ChangePasswordAuthCodeCallBack {
    void onSuccess(String message);

    void onFailure(String message);

    void onError(String message);

    void onComplete();
}
