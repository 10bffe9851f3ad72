/*
 * Screen side of the ad-reward list: it takes AdsReward rows by set or add, supplies the user,
 * shows messages, hides loading and asks for a token.
 */
package pers.wtt.module_account.ui.interfaces;

import com.dortanor.tuliao.common.bean.User;

import java.util.List;

import pers.wtt.module_account.bean.AdsReward;

public interface ITransactionAdsRewardView {

    void setTransactionDatas(List<AdsReward.ListBean> transactions);

    void addTransactionDatas(List<AdsReward.ListBean> transactions);

    User getUser();

    void showMsg(String msg);

    void hideLoadView();

    void requestToken();
}
