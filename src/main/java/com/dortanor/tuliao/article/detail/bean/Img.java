/*
 * Only getters exist, so the id, the counts, the collection and subscribe flags, the author and
 * the image list are set reflectively, as by a JSON parser. The list keeps the images in the order
 * they were given.
 */
package com.dortanor.tuliao.article.detail.bean;

import com.dortanor.tuliao.article.bean.Other.NewsArticlePreviewHisBean.UserReadUserInfoBean;

import java.util.List;

/**
 * An image-atlas article: its author, counts and images.
 */
public class Img {
    private String id;
    private int commentNum;
    private int readAmount;
    private boolean isCollection;
    private boolean isSubscribe;
    private UserReadUserInfoBean userReadUserInfo;
    /**
     * Left null when nothing fills it, so code walking the images should check it first.
     */
    private List<ListNewsAtlasImageBean> listNewsAtlasImage;

    public String getId() {
        return id;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public int getReadAmount() {
        return readAmount;
    }

    public boolean isIsCollection() {
        return isCollection;
    }

    public boolean isIsSubscribe() {
        return isSubscribe;
    }

    public UserReadUserInfoBean getUserReadUserInfo() {
        return userReadUserInfo;
    }

    public List<ListNewsAtlasImageBean> getListNewsAtlasImage() {
        return listNewsAtlasImage;
    }

    /**
     * One image of the atlas: photo is its address and introduction is its accompanying text.
     */
    public static class ListNewsAtlasImageBean {
        private String photo;
        private String introduction;

        public String getPhoto() {
            return photo;
        }

        public String getIntroduction() {
            return introduction;
        }
    }
}
