package com.dortanor.tuliao.article.detail.bean;

import com.dortanor.tuliao.article.bean.Other.NewsArticlePreviewHisBean.UserReadUserInfoBean;

/**
 * A text article's detail: its author, counts and the reader's praise and collection.
 */
public class Simple {
    private String id;
    /**
     * The title and the HTML body are read by the page (assets/article.html) from this bean's JSON.
     */
    private String title;
    private String content;
    private String createTime;
    private int commentNum;
    private int praisedNum;
    private int readAmount;
    private boolean isCollection;
    private boolean isPraised;
    /**
     * Whether the reader follows the author; the page's follow button reads it.
     */
    private boolean isSubscribe;
    private UserReadUserInfoBean userReadUserInfo;

    public String getId() {
        return id;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public int getPraisedNum() {
        return praisedNum;
    }

    public int getReadAmount() {
        return readAmount;
    }

    public boolean isIsCollection() {
        return isCollection;
    }

    public boolean isIsPraised() {
        return isPraised;
    }

    public UserReadUserInfoBean getUserReadUserInfo() {
        return userReadUserInfo;
    }
}
