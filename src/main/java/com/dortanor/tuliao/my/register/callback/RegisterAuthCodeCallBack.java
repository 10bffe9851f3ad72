/*
 * Receives a verification-code request's outcome: success text, server rejection text, network
 * error text, then completion.
 */
package com.dortanor.tuliao.my.register.callback;

public interface RegisterAuthCodeCallBack {

    /**
     * 请求成功回调
     */
    void onSuccess(String msg);

    /**
     * 请求失败回调
     */
    void onFailure(String message);

    /**
     * 请求错误回调
     */
    void onError(String message);

    /**
     * 请求完成回调
     */
    void onComplete();
}
