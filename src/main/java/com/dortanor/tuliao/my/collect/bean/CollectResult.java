/*
 * Holds one page of collected articles: the page count the server reports and the entries on that
 * page. Each entry pairs the collection record with a nested article preview and the author's
 * profile. There are no setters or data constructors, so every value comes from JSON parsing. Any
 * nested object or the list itself is null when the reply leaves it out.
 */
package com.dortanor.tuliao.my.collect.bean;

import java.util.List;

/**
 * 收藏的文章（interact/c/queryCollectionListByAuthor）
 */
public class CollectResult {

    /**
     * The total page count the server reports for this query, not the number of entries in list.
     */
    private int pages;
    /**
     * Null, not empty, when the reply has no list key.
     */
    private List<ListBean> list;

    public int getPages() {
        return pages;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One collected item; the ids and the creation time stay as raw strings from the reply.
     */
    public static class ListBean {
        private String id;
        private String newsId;
        /**
         * A raw number from the server; this class gives it no meaning.
         */
        private int newsType;
        private String createTime;
        /**
         * Both nested objects are null when the reply leaves them out, so callers must check them
         * before reading titles or names.
         */
        private NewsArticlePreviewBean newsArticlePreview;
        private UserReadUserInfoedBean userReadUserInfoed;

        public String getId() {
            return id;
        }

        public String getNewsId() {
            return newsId;
        }

        public int getNewsType() {
            return newsType;
        }

        public String getCreateTime() {
            return createTime;
        }

        public NewsArticlePreviewBean getNewsArticlePreview() {
            return newsArticlePreview;
        }

        public UserReadUserInfoedBean getUserReadUserInfoed() {
            return userReadUserInfoed;
        }

        /**
         * Article preview: cover1 to cover3 are separate image fields, and coverType and
         * articleType are raw server numbers that are not mapped here.
         */
        public static class NewsArticlePreviewBean {
            private String title;
            private String cover1;
            private String cover2;
            private String cover3;
            private int coverType;
            private int articleType;
            private String artUrl;

            public String getTitle() {
                return title;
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

            public String getArtUrl() {
                return artUrl;
            }
        }

        /**
         * Author profile; it has the same four fields as the profile beans in Fans and Follow, but
         * is a separate class with its own JSON key.
         */
        public static class UserReadUserInfoedBean {
            private String userId;
            private String nickName;
            private String photo;
            private String introduction;

            public String getUserId() {
                return userId;
            }

            public String getNickName() {
                return nickName;
            }

            public String getPhoto() {
                return photo;
            }

            public String getIntroduction() {
                return introduction;
            }
        }
    }
}
