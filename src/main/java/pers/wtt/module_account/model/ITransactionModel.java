/*
 * Model contract that loads a user's transaction list asynchronously through BaseCallback.
 */
package pers.wtt.module_account.model;

import com.dortanor.tuliao.common.base.BaseCallback;

import java.util.List;

import pers.wtt.module_account.bean.Transaction;

public interface ITransactionModel {
    void getTransactionDatas(String userId, BaseCallback<List<Transaction>> callback);

}
