/*
 * Carries one feed item, which holds the author, cover, media URL, introduction, creation time,
 * type, visibility, distance and the comment, collection and praise counts. It also holds the
 * viewer's own praise, collection and subscription flags. Apart from Serializable the class has no
 * logic, and each field is read and written through accessors only. Since the list is serialized,
 * every field here travels with the item to the video screen.
 */
package com.dortanor.tuliao.vpai.entity;

import java.io.Serializable;

/**
 * One short video (or picture, or album) of the content/*FastVideo* feeds. Serializable, because
 * a feed's list goes to the video screen as an extra.
 */
public class VPai implements Serializable {

    private String id;
    private String author;
    private String nickName;
    private String photo;
    private String cover;
    private String videoUrl;
    private String videoIntroduction;
    private String createTime;
    /**
     * 0 video, 1 single picture or gif, 2 album.
     */
    private int type;
    /**
     * 1 private, 2 public.
     */
    private int status;
    /**
     * Distance in km, only in the city feed.
     */
    private String dist;
    /**
     * The three counts are plain ints that the setters overwrite, so no increment logic lives
     * here.
     */
    private int commentCount;
    private int collectionCount;
    private int praisedCount;
    private boolean praise;
    private boolean collection;
    /**
     * This field is read by both isIsSubscribe and isSubscribe, and setIsSubscribe is its only
     * writer.
     */
    private boolean isSubscribe;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoIntroduction() {
        return videoIntroduction;
    }

    public void setVideoIntroduction(String videoIntroduction) {
        this.videoIntroduction = videoIntroduction;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * No setter is declared for type, so within this class it stays 0 unless it is filled by other
     * means such as deserialization.
     */
    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * This getter also has no setter, so dist stays null unless it is filled from outside the
     * setters.
     */
    public String getDist() {
        return dist;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getCollectionCount() {
        return collectionCount;
    }

    public void setCollectionCount(int collectionCount) {
        this.collectionCount = collectionCount;
    }

    public int getPraisedCount() {
        return praisedCount;
    }

    public void setPraisedCount(int praisedCount) {
        this.praisedCount = praisedCount;
    }

    public boolean isPraise() {
        return praise;
    }

    public void setPraise(boolean praise) {
        this.praise = praise;
    }

    public boolean isCollection() {
        return collection;
    }

    public void setCollection(boolean collection) {
        this.collection = collection;
    }

    /**
     * This returns the same field as isSubscribe(), so both getters always agree.
     */
    public boolean isIsSubscribe() {
        return isSubscribe;
    }

    public boolean isSubscribe() {
        return isSubscribe;
    }

    public void setIsSubscribe(boolean isSubscribe) {
        this.isSubscribe = isSubscribe;
    }
}
