/*
 * ArticleResult has no fields of its own and only nests Article, which in turn nests UserReadBean
 * for its author. Both classes have a public no-argument constructor and a setter for every field,
 * so a row can be filled one field at a time or by a JSON parser. Both are also Parcelable, with a
 * write order that the Parcel constructor must read back exactly.
 */
package com.dortanor.tuliao.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds the article row that the detail screens receive (extra "article") and the reading history
 * keeps as JSON.
 */
public class ArticleResult {

    /**
     * One article row. Every field is private and reached through a getter and setter pair, and
     * the Parcelable part covers every field, including the nested author.
     */
    public static class Article implements Parcelable {
        private String id;
        private String title;
        private String fieldId;
        private String artUrl;
        private int articleType;
        private int coverType;
        private String cover1;
        private String cover2;
        private String cover3;
        private String createTime;
        private int commentNum;
        private int readAmount;
        /**
         * praisedNum is a String while commentNum and readAmount are ints, so it travels through
         * writeString and readString rather than the int calls. Changing its type means changing
         * both Parcel methods.
         */
        private String praisedNum;
        private String author;
        /**
         * Held as a String, not a boolean, and parcelled as one.
         */
        private String isTomon;
        private UserReadBean userRead;

        /**
         * Declaring the Parcel constructor removes Java's implicit default constructor, so this
         * empty one is what lets an Article be built and then filled through the setters.
         */
        public Article() {
        }

        /**
         * Reads in writeToParcel's order: four strings, two ints, four strings, two ints, three
         * strings, then the author. Swapping commentNum and readAmount on one side only would turn
         * 120 reads into 120 comments.
         */
        protected Article(Parcel in) {
            id = in.readString();
            title = in.readString();
            fieldId = in.readString();
            artUrl = in.readString();
            articleType = in.readInt();
            coverType = in.readInt();
            cover1 = in.readString();
            cover2 = in.readString();
            cover3 = in.readString();
            createTime = in.readString();
            commentNum = in.readInt();
            readAmount = in.readInt();
            praisedNum = in.readString();
            author = in.readString();
            isTomon = in.readString();
            // The class loader of UserReadBean lets the nested author be rebuilt; a null author
            // was written as a null marker and comes back as null.
            userRead = in.readParcelable(UserReadBean.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(title);
            dest.writeString(fieldId);
            dest.writeString(artUrl);
            dest.writeInt(articleType);
            dest.writeInt(coverType);
            dest.writeString(cover1);
            dest.writeString(cover2);
            dest.writeString(cover3);
            dest.writeString(createTime);
            dest.writeInt(commentNum);
            dest.writeInt(readAmount);
            dest.writeString(praisedNum);
            dest.writeString(author);
            dest.writeString(isTomon);
            // writeParcelable first records the author's class name and then calls its
            // writeToParcel with the same flags.
            dest.writeParcelable(userRead, flags);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android finds this public static field by name to rebuild an Article from a Parcel, as
         * when a detail screen reads the extra.
         */
        public static final Creator<Article> CREATOR = new Creator<Article>() {
            @Override
            public Article createFromParcel(Parcel in) {
                return new Article(in);
            }

            @Override
            public Article[] newArray(int size) {
                return new Article[size];
            }
        };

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

        public String getFieldId() {
            return fieldId;
        }

        public void setFieldId(String fieldId) {
            this.fieldId = fieldId;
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

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getCommentNum() {
            return commentNum;
        }

        public void setCommentNum(int commentNum) {
            this.commentNum = commentNum;
        }

        public int getReadAmount() {
            return readAmount;
        }

        public void setReadAmount(int readAmount) {
            this.readAmount = readAmount;
        }

        public String getPraisedNum() {
            return praisedNum;
        }

        /**
         * Takes a String to match the field, so a caller holding a numeric count has to convert it
         * first.
         */
        public void setPraisedNum(String praisedNum) {
            this.praisedNum = praisedNum;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getIsTomon() {
            return isTomon;
        }

        public void setIsTomon(String isTomon) {
            this.isTomon = isTomon;
        }

        public UserReadBean getUserRead() {
            return userRead;
        }

        public void setUserRead(UserReadBean userRead) {
            this.userRead = userRead;
        }

        /**
         * The author's profile on an article: id, nickname, photo address and interest. All four
         * are strings, so its Parcel form is four strings in field order.
         */
        public static class UserReadBean implements Parcelable {
            private String userId;
            private String nickName;
            private String photo;
            private String interest;

            /**
             * Kept for the same reason as Article's: without it, the Parcel constructor would
             * leave no way to build an empty author.
             */
            public UserReadBean() {
            }

            /**
             * Must read userId, nickName, photo and interest in the order writeToParcel writes
             * them. Since all four are strings, a swap would not fail; it would silently mix the
             * values.
             */
            protected UserReadBean(Parcel in) {
                userId = in.readString();
                nickName = in.readString();
                photo = in.readString();
                interest = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(userId);
                dest.writeString(nickName);
                dest.writeString(photo);
                dest.writeString(interest);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Article's readParcelable reaches this field by name through the class loader it is
             * given.
             */
            public static final Creator<UserReadBean> CREATOR = new Creator<UserReadBean>() {
                @Override
                public UserReadBean createFromParcel(Parcel in) {
                    return new UserReadBean(in);
                }

                @Override
                public UserReadBean[] newArray(int size) {
                    return new UserReadBean[size];
                }
            };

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

            public String getInterest() {
                return interest;
            }

            public void setInterest(String interest) {
                this.interest = interest;
            }
        }
    }
}
