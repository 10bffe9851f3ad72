/*
 * Model contract for the withdrawal flow: it loads the balance and authentication info, verifies
 * the withdrawal password and submits a Withdrawals request. Each step takes the caller's token
 * and reports through its own BaseCallback.
 */
package pers.wtt.module_account.model;

import com.dortanor.tuliao.common.base.BaseCallback;

import java.util.List;

import pers.wtt.module_account.bean.AccountFee;
import pers.wtt.module_account.bean.AuthInfo;
import pers.wtt.module_account.bean.Result;
import pers.wtt.module_account.bean.Withdrawals;

public interface IWithdrawalsModel {

    void getAccountFee(String token, BaseCallback<List<AccountFee>> accountCallBack);

    void getAuthInfo(String token, BaseCallback<List<AuthInfo>> accountCallBack);

    void checkWithdrawalsPwd(String token, String password, BaseCallback<Result> accountCallBack);

    void subWithdrawals(String token, Withdrawals withdrawals, BaseCallback<Result> accountCallBack);

}
