/*
 * Receives the result of TokenModel.token: the new token, the server's refusal message, or a
 * request error message.
 */
package com.dortanor.tuliao.module.callback;

import com.dortanor.tuliao.common.bean.User;

/**
 * Result of a token refresh.
 */
public interface TokenCallBack {
    void onSuccess(User.Oauth2AccessTokenBean data);

    void onFailure(String status);

    void onError(String msg);

    void onComplete();
}
