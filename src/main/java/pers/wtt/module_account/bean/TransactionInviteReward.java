/*
 * One invite-reward row; time and amount stay strings, leaving any formatting to whoever reads
 * them.
 */
package pers.wtt.module_account.bean;

/**
 * 邀请奖励
 */
public class TransactionInviteReward {

    private String createTime;
    private String rewardrmb;

    public String getCreateTime() {
        return createTime;
    }

    public String getRewardrmb() {
        return rewardrmb;
    }
}
