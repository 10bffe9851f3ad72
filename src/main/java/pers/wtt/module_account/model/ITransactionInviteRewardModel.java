/*
 * Model contract that synchronously returns one page of invite-reward data for a user as a String.
 */
package pers.wtt.module_account.model;

import android.content.Context;

import com.dortanor.tuliao.common.bean.User;

public interface ITransactionInviteRewardModel {
    String getTransactionInviteRewardDatas(Context context, User user, int page, int pageSize);
}
