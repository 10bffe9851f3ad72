/*
 * Model contract that loads one page of TransactionUpLineReward data with a token and reports it
 * through BaseCallback.
 */
package pers.wtt.module_account.model;

import com.dortanor.tuliao.common.base.BaseCallback;

import pers.wtt.module_account.bean.TransactionUpLineReward;

public interface ITransactionUpLineRewardModel {

    void getTransactionRewardDatas(String authorization, int page, int pageSize, BaseCallback<TransactionUpLineReward> callback);

}
