/*
 * One page of author earnings: pages and the entries, each with a calculation date text, an income
 * text and a status text.
 */
package pers.wtt.module_account.bean;

import java.util.List;

/**
 * 作者收益（分页）
 */
public class MediaUserReward {

    private int pages;
    private List<ListBean> list;

    public int getPages() {
        return pages;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String calDate;
        private String income;
        private String statusStr;

        public String getCalDate() {
            return calDate;
        }

        public String getIncome() {
            return income;
        }

        public String getStatusStr() {
            return statusStr;
        }
    }
}
