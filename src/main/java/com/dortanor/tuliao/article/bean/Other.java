/*
 * Holds one page of article previews, as returned by ArticleApi's getArticlesOther and
 * getHistoryArticles: a page number plus a list of NewsArticlePreviewHisBean. Each preview can be
 * flattened into an Android Parcel and rebuilt from one. writeToParcel and the Parcel constructor
 * must handle fields in the same order and with the same types. Preview equality and hashing
 * depend only on id, so collection lookups and removals treat two previews with the same id as one
 * item. A preview's author data sits in a nested UserReadUserInfoBean, which is parceled the same
 * way and embedded through writeParcelable.
 */
package com.dortanor.tuliao.article.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dortanor.tuliao.common.bean.AdBean;
import com.dortanor.tuliao.vpai.entity.VPai;

import java.util.List;

public class Other {

    /**
     * The page number is a long here, while each preview carries its own pageNum as a String.
     */
    private long pageNum;
    /**
     * Stays null until set; callers reading the page should handle a null list as well as an empty
     * one.
     */
    private List<NewsArticlePreviewHisBean> newsArticlePreviewHis;

    public long getPageNum() {
        return pageNum;
    }

    public void setPageNum(long pageNum) {
        this.pageNum = pageNum;
    }

    public List<NewsArticlePreviewHisBean> getNewsArticlePreviewHis() {
        return newsArticlePreviewHis;
    }

    public void setNewsArticlePreviewHis(List<NewsArticlePreviewHisBean> newsArticlePreviewHis) {
        this.newsArticlePreviewHis = newsArticlePreviewHis;
    }

    /**
     * One article preview. Its Parcelable support lets a preview move between Android components.
     * Its equals/hashCode pair makes the id the sole identity, so previews with different titles
     * but equal ids count as duplicates.
     */
    public static class NewsArticlePreviewHisBean implements Parcelable {
        private String id;
        private String title;
        private int coverType;
        private String cover1;
        private String cover2;
        private String cover3;
        private String fieldId;
        private String author;
        private String createTime;
        /**
         * Stored as a long and parceled with writeLong, unlike createTime, which is a String.
         */
        private long updateTime;
        private int top;
        private String artUrl;
        private int articleType;
        private String pageNum;
        private String uuid;
        private int commentNum;
        private String fieldName;
        private String authorImage;
        private long commentTime;
        private String toNow;
        private int topStatus;
        private String topStatusName;
        /**
         * May be null. writeParcelable and readParcelable carry a null through the Parcel and
         * restore it as null.
         */
        private UserReadUserInfoBean userReadUserInfo;
        private int readAmount;
        private String content;
        private String videoUrl;
        private AdBean adBean;
        private List<VPai> vPaiList;

        public List<VPai> getvPaiList() {
            return vPaiList;
        }

        public void setvPaiList(List<VPai> vPaiList) {
            this.vPaiList = vPaiList;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getCoverType() {
            return coverType;
        }

        public void setCoverType(int coverType) {
            this.coverType = coverType;
        }

        public String getCover1() {
            return cover1;
        }

        public void setCover1(String cover1) {
            this.cover1 = cover1;
        }

        public String getCover2() {
            return cover2;
        }

        public void setCover2(String cover2) {
            this.cover2 = cover2;
        }

        public String getCover3() {
            return cover3;
        }

        public void setCover3(String cover3) {
            this.cover3 = cover3;
        }

        public String getFieldId() {
            return fieldId;
        }

        public void setFieldId(String fieldId) {
            this.fieldId = fieldId;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public int getTop() {
            return top;
        }

        public void setTop(int top) {
            this.top = top;
        }

        public String getArtUrl() {
            return artUrl;
        }

        public void setArtUrl(String artUrl) {
            this.artUrl = artUrl;
        }

        public int getArticleType() {
            return articleType;
        }

        public void setArticleType(int articleType) {
            this.articleType = articleType;
        }

        public String getPageNum() {
            return pageNum;
        }

        public void setPageNum(String pageNum) {
            this.pageNum = pageNum;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public int getCommentNum() {
            return commentNum;
        }

        public void setCommentNum(int commentNum) {
            this.commentNum = commentNum;
        }

        public String getFieldName() {
            return fieldName;
        }

        public void setFieldName(String fieldName) {
            this.fieldName = fieldName;
        }

        public String getAuthorImage() {
            return authorImage;
        }

        public void setAuthorImage(String authorImage) {
            this.authorImage = authorImage;
        }

        public long getCommentTime() {
            return commentTime;
        }

        public void setCommentTime(long commentTime) {
            this.commentTime = commentTime;
        }

        public String getToNow() {
            return toNow;
        }

        public void setToNow(String toNow) {
            this.toNow = toNow;
        }

        public int getTopStatus() {
            return topStatus;
        }

        public void setTopStatus(int topStatus) {
            this.topStatus = topStatus;
        }

        public String getTopStatusName() {
            return topStatusName;
        }

        public void setTopStatusName(String topStatusName) {
            this.topStatusName = topStatusName;
        }

        public UserReadUserInfoBean getUserReadUserInfo() {
            return userReadUserInfo;
        }

        public void setUserReadUserInfo(UserReadUserInfoBean userReadUserInfo) {
            this.userReadUserInfo = userReadUserInfo;
        }

        public int getReadAmount() {
            return readAmount;
        }

        public void setReadAmount(int readAmount) {
            this.readAmount = readAmount;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public AdBean getAdBean() {
            return adBean;
        }

        public void setAdBean(AdBean adBean) {
            this.adBean = adBean;
        }

        /**
         * Compares only ids. Two previews whose ids are both null also count as equal.
         */
        @Override
        public boolean equals(Object obj) {
            // Uses getClass() rather than instanceof, so a subclass instance is never equal to a
            // plain NewsArticlePreviewHisBean even with the same id.
            if (obj == null || !obj.getClass().equals(getClass())) {
                return false;
            }
            NewsArticlePreviewHisBean comment = (NewsArticlePreviewHisBean) obj;
            // Example: ids "7" and "7" give true, null and null give true, and "7" against null
            // gives false in either direction, because the second branch calls equals only on a
            // non-null id.
            return (comment.getId() == null && this.getId() == null)
                    || (comment.getId() != null && comment.getId().equals(getId()));
        }

        /**
         * Matches equals. A null id hashes to 0, and equal ids give equal hashes, so HashSet and
         * HashMap keep one entry per id.
         */
        @Override
        public int hashCode() {
            return id == null ? 0 : id.hashCode();
        }

        /**
         * Author details shown with a preview. They are parceled as four strings in the fixed
         * order userId, nickName, photo, introduction.
         */
        public static class UserReadUserInfoBean implements Parcelable {
            private String userId;
            private String nickName;
            private String photo;
            private String introduction;

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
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

            /**
             * The write order here is the contract with the Parcel constructor below. Reordering
             * one side alone would hand each string to the wrong field.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.userId);
                dest.writeString(this.nickName);
                dest.writeString(this.photo);
                dest.writeString(this.introduction);
            }

            /**
             * Leaves all four strings null, for building an instance field by field through the
             * setters.
             */
            public UserReadUserInfoBean() {
            }

            /**
             * Reads strings back in exactly the order writeToParcel wrote them. A Parcel stores no
             * field names, only positions.
             */
            protected UserReadUserInfoBean(Parcel in) {
                this.userId = in.readString();
                this.nickName = in.readString();
                this.photo = in.readString();
                this.introduction = in.readString();
            }

            /**
             * Android looks up a public static field named CREATOR to rebuild the object.
             * readParcelable in the outer bean depends on it, so the field must keep this name.
             */
            public static final Parcelable.Creator<UserReadUserInfoBean> CREATOR = new Parcelable.Creator<UserReadUserInfoBean>() {
                @Override
                public UserReadUserInfoBean createFromParcel(Parcel source) {
                    return new UserReadUserInfoBean(source);
                }

                @Override
                public UserReadUserInfoBean[] newArray(int size) {
                    return new UserReadUserInfoBean[size];
                }
            };

            public String getIntroduction() {
                return introduction;
            }

            public void setIntroduction(String introduction) {
                this.introduction = introduction;
            }

            /**
             * Returns 0 because no file descriptors are written into the Parcel.
             */
            @Override
            public int describeContents() {
                return 0;
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The Parcel constructor reads the fields back positionally in this same order: strings
         * with writeString, ints with writeInt, and the two timestamps with writeLong. A field
         * added here must be added at the same position there. A mismatch between an int and a
         * string would misalign every read after it.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.title);
            dest.writeInt(this.coverType);
            dest.writeString(this.cover1);
            dest.writeString(this.cover2);
            dest.writeString(this.cover3);
            dest.writeString(this.fieldId);
            dest.writeString(this.author);
            dest.writeString(this.createTime);
            dest.writeLong(this.updateTime);
            dest.writeInt(this.top);
            dest.writeString(this.artUrl);
            dest.writeInt(this.articleType);
            dest.writeString(this.pageNum);
            dest.writeString(this.uuid);
            dest.writeInt(this.commentNum);
            dest.writeString(this.fieldName);
            dest.writeString(this.authorImage);
            dest.writeLong(this.commentTime);
            dest.writeString(this.toNow);
            dest.writeInt(this.topStatus);
            dest.writeString(this.topStatusName);
            // writeParcelable records the class name before the object's own fields. This is why
            // the reader needs a class loader to resolve it.
            dest.writeParcelable(this.userReadUserInfo, flags);
            dest.writeInt(this.readAmount);
            dest.writeString(this.content);
            dest.writeString(this.videoUrl);
        }

        public NewsArticlePreviewHisBean() {
        }

        /**
         * Mirrors writeToParcel field for field. Example: if updateTime and top were read in
         * swapped order, readLong would consume the int written for... (see below)
         */
        protected NewsArticlePreviewHisBean(Parcel in) {
            this.id = in.readString();
            this.title = in.readString();
            this.coverType = in.readInt();
            this.cover1 = in.readString();
            this.cover2 = in.readString();
            this.cover3 = in.readString();
            this.fieldId = in.readString();
            this.author = in.readString();
            this.createTime = in.readString();
            this.updateTime = in.readLong();
            this.top = in.readInt();
            this.artUrl = in.readString();
            this.articleType = in.readInt();
            this.pageNum = in.readString();
            this.uuid = in.readString();
            this.commentNum = in.readInt();
            this.fieldName = in.readString();
            this.authorImage = in.readString();
            this.commentTime = in.readLong();
            this.toNow = in.readString();
            this.topStatus = in.readInt();
            this.topStatusName = in.readString();
            // Passes UserReadUserInfoBean's class loader so the class name recorded by
            // writeParcelable can be resolved to its CREATOR.
            this.userReadUserInfo = in.readParcelable(UserReadUserInfoBean.class.getClassLoader());
            this.readAmount = in.readInt();
            this.content = in.readString();
            this.videoUrl = in.readString();
        }

        /**
         * Entry point Android uses to rebuild a NewsArticlePreviewHisBean from a Parcel, for
         * example when read back by readParcelable or from an Intent extra.
         */
        public static final Parcelable.Creator<NewsArticlePreviewHisBean> CREATOR = new Parcelable.Creator<NewsArticlePreviewHisBean>() {
            @Override
            public NewsArticlePreviewHisBean createFromParcel(Parcel source) {
                return new NewsArticlePreviewHisBean(source);
            }

            @Override
            public NewsArticlePreviewHisBean[] newArray(int size) {
                // Returns an array of nulls of the requested size, which Android fills when
                // unparceling arrays of previews.
                return new NewsArticlePreviewHisBean[size];
            }
        };
    }
}
