/*
 * Reports a follow-list request's outcome: data, server failure message, error message, completion
 * or expired token.
 */
package com.dortanor.tuliao.my.follow.callback;

import com.dortanor.tuliao.my.follow.bean.Follow;

public interface FollowCallBack {

    void onSuccess(Follow follow);

    void onFailure(String message);

    void onError(String message);

    void onComplete();

    void tokenInvalid();

}
