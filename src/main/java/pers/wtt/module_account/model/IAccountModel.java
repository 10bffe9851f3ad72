/*
 * Model contract for account data: loading the balance through AccountCallBack and checking a
 * user's withdrawal status through BaseCallback.
 */
package pers.wtt.module_account.model;

import com.dortanor.tuliao.common.base.BaseCallback;

import pers.wtt.module_account.bean.Result;
import pers.wtt.module_account.callback.AccountCallBack;

public interface IAccountModel {

    void getAccountFee(String token, AccountCallBack accountCallBack);

    void checkIsWithd(String userId, BaseCallback<Result> accountCallBack);

}
