/*
 * Holds one page of collected short videos parsed from JSON: a page count and entries that each
 * wrap one video bean. Because of the extra wrapping level, callers reach the video fields through
 * getFastVideo, which is null when the reply leaves it out.
 */
package com.dortanor.tuliao.my.collect_double.bean;

import java.util.List;

/**
 * 收藏的短视频（interact/listOfFaseVideoCollectionApi）
 */
public class VpaiCollect {

    /**
     * The total page count the server reports, not the size of list.
     */
    private int pages;
    /**
     * Null when the reply has no list key.
     */
    private List<ListBean> list;

    public int getPages() {
        return pages;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        /**
         * The only field read from each entry object.
         */
        private FastVideoBean fastVideo;

        public FastVideoBean getFastVideo() {
            return fastVideo;
        }

        /**
         * 与 VPai 同样的字段
         */
        public static class FastVideoBean {
            private String id;
            private String author;
            private String nickName;
            private String photo;
            private String cover;
            private String videoUrl;
            private String videoIntroduction;
            private String createTime;
            private int type;
            private int commentCount;
            /**
             * The getter names follow the field names. When a field-based parser such as Gson
             * fills this class, the keys it expects are isSubscribe and iscollection exactly, so
             * renaming either field changes what is parsed.
             */
            private boolean isSubscribe;
            private boolean iscollection;

            public String getId() {
                return id;
            }

            public String getAuthor() {
                return author;
            }

            public String getNickName() {
                return nickName;
            }

            public String getPhoto() {
                return photo;
            }

            public String getCover() {
                return cover;
            }

            public String getVideoUrl() {
                return videoUrl;
            }

            public String getVideoIntroduction() {
                return videoIntroduction;
            }

            public String getCreateTime() {
                return createTime;
            }

            public int getType() {
                return type;
            }

            public int getCommentCount() {
                return commentCount;
            }

            public boolean isIsSubscribe() {
                return isSubscribe;
            }

            public boolean isIscollection() {
                return iscollection;
            }
        }
    }
}
