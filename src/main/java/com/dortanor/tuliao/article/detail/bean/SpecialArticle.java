/*
 * Holds one page of a special topic's article list. pages gives the page count, and each ListBean
 * gives one article's id, title, type codes, cover addresses, creation time and author.
 */
package com.dortanor.tuliao.article.detail.bean;

import com.dortanor.tuliao.article.bean.Other.NewsArticlePreviewHisBean.UserReadUserInfoBean;

import java.util.List;

/**
 * One page of the articles of a special topic.
 */
public class SpecialArticle {
    private int pages;
    private List<ListBean> list;

    public int getPages() {
        return pages;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One article row: articleType and articleCoverType are int codes that read 0 when absent, and
     * articleCoverType sits beside up to three cover addresses, cover1 to cover3.
     */
    public static class ListBean {
        private String articleId;
        private String articleTitle;
        private int articleType;
        private int articleCoverType;
        private String articleCover1;
        private String articleCover2;
        private String articleCover3;
        /**
         * Kept as a String and handed on as received, with no parsing here.
         */
        private String createTime;
        private UserReadUserInfoBean userReadUserInfo;

        public String getArticleId() {
            return articleId;
        }

        public String getArticleTitle() {
            return articleTitle;
        }

        public int getArticleType() {
            return articleType;
        }

        public int getArticleCoverType() {
            return articleCoverType;
        }

        public String getArticleCover1() {
            return articleCover1;
        }

        public String getArticleCover2() {
            return articleCover2;
        }

        public String getArticleCover3() {
            return articleCover3;
        }

        public String getCreateTime() {
            return createTime;
        }

        public UserReadUserInfoBean getUserReadUserInfo() {
            return userReadUserInfo;
        }
    }
}
