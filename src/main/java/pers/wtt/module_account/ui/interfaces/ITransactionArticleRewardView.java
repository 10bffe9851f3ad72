/*
 * Mirrors the ad-reward list view method for method, but its rows are MediaUserReward.ListBean
 * instead of AdsReward ones.
 */
package pers.wtt.module_account.ui.interfaces;

import com.dortanor.tuliao.common.bean.User;

import java.util.List;

import pers.wtt.module_account.bean.MediaUserReward;

public interface ITransactionArticleRewardView {

    void setTransactionDatas(List<MediaUserReward.ListBean> transactions);

    void addTransactionDatas(List<MediaUserReward.ListBean> transactions);

    User getUser();

    void showMsg(String msg);

    void hideLoadView();

    void requestToken();
}
