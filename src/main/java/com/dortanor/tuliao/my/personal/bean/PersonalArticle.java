/*
 * Holds one article from an author's profile listing. Every field has only a getter, and the times
 * stay as the text the reply gives.
 */
package com.dortanor.tuliao.my.personal.bean;

/**
 * 个人主页的文章（content/queryArticlePreviewListSpecifiAuthorAndArticleType）
 */
public class PersonalArticle {

    private String id;
    private String fieldId;
    private String title;
    private String artUrl;
    private String author;
    /**
     * isTomon is a String rather than a boolean and is returned as given.
     */
    private String isTomon;
    private String createTime;
    /**
     * coverType says how many of these three covers go with the article: none for 0, one for 1,
     * three for 2.
     */
    private String cover1;
    private String cover2;
    private String cover3;
    /**
     * 0 无图，1 单图，2 三图
     */
    private int coverType;
    /**
     * 0 图文，1 图集，2 视频
     */
    private int articleType;

    public String getId() {
        return id;
    }

    public String getFieldId() {
        return fieldId;
    }

    public String getTitle() {
        return title;
    }

    public String getArtUrl() {
        return artUrl;
    }

    public String getAuthor() {
        return author;
    }

    public String getIsTomon() {
        return isTomon;
    }

    public String getCreateTime() {
        return createTime;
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

    public int getCoverType() {
        return coverType;
    }

    public int getArticleType() {
        return articleType;
    }
}
