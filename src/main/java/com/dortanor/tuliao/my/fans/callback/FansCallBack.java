/*
 * Receives the outcome of a fan-list request: data, a server-reported failure, a transport error,
 * completion, or an invalid token.
 */
package com.dortanor.tuliao.my.fans.callback;

import com.dortanor.tuliao.my.fans.bean.Fans;

public interface FansCallBack {

    void onSuccess(Fans fans);
    void onFailure(String errorMsg);
    void onError(String errorMsg);
    void onComplete();

    void tokenInvalid();
}
