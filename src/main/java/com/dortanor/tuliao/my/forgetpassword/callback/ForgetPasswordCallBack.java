/*
 * Callbacks reporting a password reset request: success, failure, error messages, and completion.
 */
package com.dortanor.tuliao.my.forgetpassword.callback;

public interface ForgetPasswordCallBack {
    void onSuccess(String message);

    void onFailure(String message);

    void onError(String message);

    void onComplete();
}
