/*
 * General transaction list view taking Transaction rows, with the same user, message, loading and
 * token calls as the reward list views.
 */
package pers.wtt.module_account.ui.interfaces;

import com.dortanor.tuliao.common.bean.User;

import java.util.List;

import pers.wtt.module_account.bean.Transaction;

public interface ITransactionView {

    void setTransactionDatas(List<Transaction> transactions);

    void addTransactionDatas(List<Transaction> transactions);

    User getUser();

    void showMsg(String msg);

    void hideLoadView();

    void requestToken();
}
