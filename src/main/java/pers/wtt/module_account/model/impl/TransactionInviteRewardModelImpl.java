/*
 * Implements the invite-reward query by returning an empty string for any context, user, page and
 * size.
 */
package pers.wtt.module_account.model.impl;

import android.content.Context;

import com.dortanor.tuliao.common.bean.User;

import pers.wtt.module_account.model.ITransactionInviteRewardModel;

public class TransactionInviteRewardModelImpl implements ITransactionInviteRewardModel {

    @Override
    public String getTransactionInviteRewardDatas(Context context, User user, int page, int size) {
        return "";
    }
}
