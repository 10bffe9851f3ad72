/*
 * One page of commission details as received: pages is an int paging value and list holds this
 * page's rows, each a ListBean.
 */
package pers.wtt.module_account.bean;

import java.util.List;

/**
 * 佣金明细（分页）
 */
public class TransactionReward {

    private int pages;
    private List<ListBean> list;

    public int getPages() {
        return pages;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * A row keeps article total, rate, times and activity name as strings, and day as a long.
     */
    public static class ListBean {
        private String totalArticle;
        private String commissionPer;
        private String commissionTimes;
        private String commissionActivityName;
        private long day;

        public String getTotalArticle() {
            return totalArticle;
        }

        public String getCommissionPer() {
            return commissionPer;
        }

        public String getCommissionTimes() {
            return commissionTimes;
        }

        public String getCommissionActivityName() {
            return commissionActivityName;
        }

        public long getDay() {
            return day;
        }
    }
}
