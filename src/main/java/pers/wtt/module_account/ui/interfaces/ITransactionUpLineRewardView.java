/*
 * Bonus list view in the same shape as ITransactionRewardView, taking
 * TransactionUpLineReward.ListBean rows, whose rate field is bonusPer instead of commissionPer.
 */
package pers.wtt.module_account.ui.interfaces;

import com.dortanor.tuliao.common.bean.User;

import java.util.List;

import pers.wtt.module_account.bean.TransactionUpLineReward;

public interface ITransactionUpLineRewardView {

    void setTransactionDatas(List<TransactionUpLineReward.ListBean> transactions);

    void addTransactionDatas(List<TransactionUpLineReward.ListBean> transactions);

    User getUser();

    void showMsg(String msg);

    void hideLoadView();

    void requestToken();
}
