/*
 * Read-only holder for one special topic. No constructor or setter sets its fields, so they are
 * filled reflectively, as by a JSON parser, and are only read through the getters.
 */
package com.dortanor.tuliao.article.bean;

/**
 * The special topic shown at the head of the recommend and video feeds.
 */
public class Special {
    private String specialTopicId;
    private String title;
    private String introduction;
    private String appCovre;
    private String createTime;
    /**
     * An int with no initializer, so a topic built without it reads 0.
     */
    private int type;
    private String videoUrl;

    public String getSpecialTopicId() {
        return specialTopicId;
    }

    public String getTitle() {
        return title;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getAppCovre() {
        return appCovre;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getType() {
        return type;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
