/*
 * Invite-reward list view without the message and token callbacks its siblings have, so its logic
 * can only fill rows, read the user and hide loading.
 */
package pers.wtt.module_account.ui.interfaces;

import com.dortanor.tuliao.common.bean.User;

import java.util.List;

import pers.wtt.module_account.bean.TransactionInviteReward;

public interface ITransactionInviteRewardView {

    void setTransactionDatas(List<TransactionInviteReward> transactions);

    void addTransactionDatas(List<TransactionInviteReward> transactions);

    User getUser();

    void hideLoadView();
}
