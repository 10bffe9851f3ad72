package com.dortanor.tuliao.common.ad;

/**
 * The ad reward last announced (kept in preferences as "RewardNotice"), and when.
 */
public class AdRewardNotice {
    private long time;
    private String reward;

    public AdRewardNotice(long time, String reward) {
        this.time = time;
        this.reward = reward;
    }

    public long getTime() {
        return time;
    }

    public String getReward() {
        return reward;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }
}
