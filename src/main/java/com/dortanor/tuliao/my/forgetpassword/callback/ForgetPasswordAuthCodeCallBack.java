/*
 * Callbacks reporting an SMS code request: success, failure, error messages, and completion.
 */
package com.dortanor.tuliao.my.forgetpassword.callback;

public interface ForgetPasswordAuthCodeCallBack {
    void onSuccess(String message);

    void onFailure(String message);

    void onError(String message);

    void onComplete();
}
