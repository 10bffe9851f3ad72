/*
 * One page of bonus details, shaped like TransactionReward except that each row carries bonusPer
 * where that class has commissionPer.
 */
package pers.wtt.module_account.bean;

import java.util.List;

/**
 * 提成明细（分页）
 */
public class TransactionUpLineReward {

    /**
     * An int paging value kept beside the list.
     */
    private int pages;
    private List<ListBean> list;

    public int getPages() {
        return pages;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Row values stay strings apart from day, a long, so any arithmetic on them needs parsing
     * first.
     */
    public static class ListBean {
        private String totalArticle;
        private String bonusPer;
        private String commissionTimes;
        private String commissionActivityName;
        private long day;

        public String getTotalArticle() {
            return totalArticle;
        }

        public String getBonusPer() {
            return bonusPer;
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
