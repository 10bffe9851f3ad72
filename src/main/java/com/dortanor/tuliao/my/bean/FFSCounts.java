/*
 * Plain bean holding one user's activity totals; it is the element type of the list that
 * MyApi.ffscounts returns. Each field has a getter and setter with no logic. The int fields start
 * at zero and userId starts at null until they are set.
 */
package com.dortanor.tuliao.my.bean;

/**
 * 粉，丝，赞
 */

public class FFSCounts {

    /**
     * A count that is never set stays at 0, so a zero cannot tell a missing value from a real
     * zero.
     */
    private int commentSum;
    private int fansSum;
    private int praiseSum;
    private int publishArticleSum;
    private int subcribeSum;
    private int userCommentSum;
    /**
     * The only non-numeric field; it is null until set.
     */
    private String userId;
    private int userPraiseSum;

    public int getCommentSum() {
        return commentSum;
    }

    public void setCommentSum(int commentSum) {
        this.commentSum = commentSum;
    }

    public int getFansSum() {
        return fansSum;
    }

    public void setFansSum(int fansSum) {
        this.fansSum = fansSum;
    }

    public int getPraiseSum() {
        return praiseSum;
    }

    public void setPraiseSum(int praiseSum) {
        this.praiseSum = praiseSum;
    }

    public int getPublishArticleSum() {
        return publishArticleSum;
    }

    public void setPublishArticleSum(int publishArticleSum) {
        this.publishArticleSum = publishArticleSum;
    }

    public int getSubcribeSum() {
        return subcribeSum;
    }

    public void setSubcribeSum(int subcribeSum) {
        this.subcribeSum = subcribeSum;
    }

    public int getUserCommentSum() {
        return userCommentSum;
    }

    public void setUserCommentSum(int userCommentSum) {
        this.userCommentSum = userCommentSum;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getUserPraiseSum() {
        return userPraiseSum;
    }

    public void setUserPraiseSum(int userPraiseSum) {
        this.userPraiseSum = userPraiseSum;
    }
}
