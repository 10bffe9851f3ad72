/*
 * Result callbacks: success value, failure status, error message, completion, invalid token.
 */
package com.dortanor.tuliao.common.base;

public interface BaseCallback<T> {
    void onSuccess(T t);

    void onFailure(String status);

    void onError(String msg);


    void onComplete();

    void tokenInvalid();

}
