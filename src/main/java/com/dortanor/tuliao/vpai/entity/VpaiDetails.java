package com.dortanor.tuliao.vpai.entity;

import com.dortanor.tuliao.common.bean.ArticleResult;

/**
 * One short video, picture or album as content/fastvideoDetails/{id} gives it. The album's
 * pictures come as img1..img8 beside these fields.
 */
public class VpaiDetails {
    private String id;
    private String author;
    private String videoUrl;
    /**
     * 0 video, 1 single picture or gif, 2 album.
     */
    private int type;
    private String cover;
    /**
     * The cover as the first picture of the pager.
     */
    private String coverCopy;
    private String videoIntroduction;
    private int commentCount;
    private int collectionCount;
    private int praisedCount;
    /**
     * 1 private, 2 public.
     */
    private int status;
    private boolean isSubscribe;
    private boolean collection;
    /**
     * The author.
     */
    private ArticleResult.Article.UserReadBean userReadUserInfo;

    public String getId() {
        return id;
    }

    public String getAuthor() {
        return author;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getType() {
        return type;
    }

    public String getCover() {
        return cover;
    }

    public String getCoverCopy() {
        return coverCopy;
    }

    public String getVideoIntroduction() {
        return videoIntroduction;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getCollectionCount() {
        return collectionCount;
    }

    public int getPraisedCount() {
        return praisedCount;
    }

    public int getStatus() {
        return status;
    }

    public boolean isIsSubscribe() {
        return isSubscribe;
    }

    public boolean isCollection() {
        return collection;
    }

    public ArticleResult.Article.UserReadBean getUserReadUserInfo() {
        return userReadUserInfo;
    }
}
