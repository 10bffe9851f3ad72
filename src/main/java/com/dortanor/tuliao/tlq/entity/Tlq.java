/*
 * Holds one discussion post as parsed from the feed replies. Only the two counters can be changed,
 * and the writer's profile uses ArticleResult.Article.UserReadBean.
 */
package com.dortanor.tuliao.tlq.entity;

import com.dortanor.tuliao.common.bean.ArticleResult;

/**
 * One post of the discussion feeds (data of content/qryArticleByType and qryArticleByUserIded).
 */
public class Tlq {
    private String id;
    private String fieldId;
    private String title;
    /**
     * 6 is a question with a reward.
     */
    private int articleType;
    /**
     * 2 shows three pictures, else one.
     */
    private int coverType;
    private String createTime;
    /**
     * Boxed, so a post without it reads as null rather than 0, and unboxing it without a check
     * throws.
     */
    private Long updateTime;
    private String cover1;
    private String cover2;
    private String cover3;
    private String author;
    /**
     * Like commentNum, it has a setter, so the counts of a post already loaded can be changed in
     * place without fetching it again.
     */
    private int praisedNum;
    private int commentNum;
    /**
     * The writer.
     */
    private ArticleResult.Article.UserReadBean userReadUserInfo;

    public String getId() {
        return id;
    }

    public String getFieldId() {
        return fieldId;
    }

    public String getTitle() {
        return title;
    }

    public int getArticleType() {
        return articleType;
    }

    public int getCoverType() {
        return coverType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public String getCover1() {
        return cover1;
    }

    public String getCover2() {
        return cover2;
    }

    public String getCover3() {
        return cover3;
    }

    public String getAuthor() {
        return author;
    }

    public int getPraisedNum() {
        return praisedNum;
    }

    public void setPraisedNum(int praisedNum) {
        this.praisedNum = praisedNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public ArticleResult.Article.UserReadBean getUserReadUserInfo() {
        return userReadUserInfo;
    }
}
