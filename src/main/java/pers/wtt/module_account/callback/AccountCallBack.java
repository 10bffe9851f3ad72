/*
 * Callback for loading account balance: onSuccess receives the AccountFee list, and separate hooks
 * handle failure, error, completion and token expiry.
 */
package pers.wtt.module_account.callback;

import java.util.List;

import pers.wtt.module_account.bean.AccountFee;

public interface AccountCallBack {
    void onFailure(String errorMsg);

    void onError(String errorMsg);

    void onComplete();

    void onSuccess(List<AccountFee> result);

    void tokenInvalid();
}
