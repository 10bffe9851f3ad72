/*
 * Callback delivering one AppVersion, as MyApi.checkVersion returns, plus error, failure,
 * completion and token-invalid hooks.
 */
package com.dortanor.tuliao.my.callback;

import com.dortanor.tuliao.my.bean.AppVersion;

public interface VersionCallBack {
    void onError(String message);
    void onSuccess(AppVersion list);
    void onFailure(String message);
    void onComplete();
    void tokenInvalid();
}
