/*
 * Holds a video article's title, counts, the reader's collection, praise and subscribe flags, the
 * author and the video files. Every field has a getter only, so values are filled reflectively.
 */
package com.dortanor.tuliao.article.detail.bean;

import com.dortanor.tuliao.article.bean.Other.NewsArticlePreviewHisBean.UserReadUserInfoBean;

import java.util.List;

/**
 * A video article's detail: its author, counts, the reader's state and the video files.
 */
public class Video {
    private String title;
    private int commentNum;
    private int readAmount;
    private int praisedNum;
    private boolean isCollection;
    private boolean isPraised;
    private boolean isSubscribe;
    private UserReadUserInfoBean userReadUserInfo;
    /**
     * Each entry carries one file address; the list is null unless filled.
     */
    private List<ListNewsVideoStoreBean> listNewsVideoStore;

    public String getTitle() {
        return title;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public int getReadAmount() {
        return readAmount;
    }

    public int getPraisedNum() {
        return praisedNum;
    }

    public boolean isIsCollection() {
        return isCollection;
    }

    public boolean isIsPraised() {
        return isPraised;
    }

    public boolean isIsSubscribe() {
        return isSubscribe;
    }

    public UserReadUserInfoBean getUserReadUserInfo() {
        return userReadUserInfo;
    }

    public List<ListNewsVideoStoreBean> getListNewsVideoStore() {
        return listNewsVideoStore;
    }

    /**
     * One stored video, reduced to the address of its file.
     */
    public static class ListNewsVideoStoreBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
