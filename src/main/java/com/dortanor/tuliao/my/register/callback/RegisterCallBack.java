/*
 * Receives a registration outcome: server data on success, server or network error text, then
 * completion.
 */
package com.dortanor.tuliao.my.register.callback;

public interface RegisterCallBack {

    /**
     * 请求成功回调
     */
    void onSuccess(String userName);

    /**
     * 请求失败回调
     */
    void onFailure(String msg);

    /**
     * 请求错误回调
     */
    void onError(String msg);

    /**
     * 请求完成回调
     */
    void onComplete();
}
