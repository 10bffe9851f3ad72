/*
 * Declares callbacks for a request's outcomes: invalid token, completion, error, success with its
 * response string, and failure.
 */
package com.dortanor.tuliao.common.callback;

public interface RequestCallBack {
    void tokenInvalid();

    void onComplete();

    void onError(String msg);

    void onSuccess(String response);

    void onFailure(String e);
}
