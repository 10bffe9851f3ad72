/*
 * Outcome callback for the notice request: data, server failure, thrown error, completion, expired
 * token.
 */
package com.dortanor.tuliao.my.notify.callback;

import com.dortanor.tuliao.my.notify.bean.Notify;

public interface NotifyCallBack {

    void onSuccess(Notify notify);

    void onFailure(String message);

    void onError(String message);

    void onComplete();

    /**
     * token 失效
     */
    void tokenInvalid();
}
