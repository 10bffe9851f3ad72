/*
 * Commission list view taking TransactionReward.ListBean rows, with the same user, message,
 * loading and token calls as the other list views.
 */
package pers.wtt.module_account.ui.interfaces;

import com.dortanor.tuliao.common.bean.User;

import java.util.List;

import pers.wtt.module_account.bean.TransactionReward;

public interface ITransactionRewardView {

    void setTransactionDatas(List<TransactionReward.ListBean> transactions);

    void addTransactionDatas(List<TransactionReward.ListBean> transactions);

    User getUser();

    void showMsg(String msg);

    void hideLoadView();

    void requestToken();
}
