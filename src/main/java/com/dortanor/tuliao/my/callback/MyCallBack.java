/*
 * Callback for a request yielding one FFSCount, with error, failure, completion and token-invalid
 * hooks.
 */
package com.dortanor.tuliao.my.callback;

import com.dortanor.tuliao.my.bean.FFSCount;

public interface MyCallBack {
    void onError(String message);
    void onSuccess(FFSCount list);
    void onFailure(String message);
    void onComplete();
    void tokenInvalid();
}
