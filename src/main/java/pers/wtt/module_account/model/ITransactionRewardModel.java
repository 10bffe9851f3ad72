/*
 * Model contract that loads one page of TransactionReward data with a token and reports the result
 * through BaseCallback.
 */
package pers.wtt.module_account.model;

import com.dortanor.tuliao.common.base.BaseCallback;

import pers.wtt.module_account.bean.TransactionReward;

public interface ITransactionRewardModel {
    void getTransactionRewardDatas(String authorization, int page, int pageSize, BaseCallback<TransactionReward> callback);

}
