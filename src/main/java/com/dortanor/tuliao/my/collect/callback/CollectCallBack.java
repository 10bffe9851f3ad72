/*
 * Reports one collection-page request back to its caller: data on success, a server message on
 * failure, a network error, completion, or an expired token.
 */
package com.dortanor.tuliao.my.collect.callback;

import com.dortanor.tuliao.my.collect.bean.CollectResult;

public interface CollectCallBack {
    void onSuccess(CollectResult articleBean);

    void onFailure(String msg);

    void onError(String errorMsg);

    void onComplete();

    void tokenInvalid();
}
