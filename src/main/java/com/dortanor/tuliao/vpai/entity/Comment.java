package com.dortanor.tuliao.vpai.entity;

import com.dortanor.tuliao.common.bean.ArticleResult;

/**
 * A comment on a short video, or a reply to one (data.list of interact/listOfComments*Api). A
 * comment's commentId is its own id; a reply has its own id and its parent's commentId.
 */
public class Comment {
    private String id;
    private String newsId;
    private String commentId;
    /**
     * Whether the signed-in user has praised it.
     */
    private boolean isPraised;
    private String content;
    private int childCommentNum;
    private int commentPraisedNum;
    private String createTime;
    /**
     * The writer.
     */
    private ArticleResult.Article.UserReadBean userReadUserInfo;

    public String getId() {
        return id;
    }

    public String getNewsId() {
        return newsId;
    }

    public String getCommentId() {
        return commentId;
    }

    public boolean isIsPraised() {
        return isPraised;
    }

    public String getContent() {
        return content;
    }

    public int getChildCommentNum() {
        return childCommentNum;
    }

    public int getCommentPraisedNum() {
        return commentPraisedNum;
    }

    public String getCreateTime() {
        return createTime;
    }

    public ArticleResult.Article.UserReadBean getUserReadUserInfo() {
        return userReadUserInfo;
    }
}
