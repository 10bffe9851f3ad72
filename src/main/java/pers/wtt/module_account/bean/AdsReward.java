/*
 * One page of browsing rewards: pages and the entries, each with a creation time as a long, an
 * income text and a status text.
 */
package pers.wtt.module_account.bean;

import java.util.List;

/**
 * 浏览奖励（分页）
 */
public class AdsReward {

    private int pages;
    private List<ListBean> list;

    public int getPages() {
        return pages;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private long createDate;
        private String income;
        private String statusStr;

        public long getCreateDate() {
            return createDate;
        }

        public String getIncome() {
            return income;
        }

        public String getStatusStr() {
            return statusStr;
        }
    }
}
