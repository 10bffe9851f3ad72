/*
 * Holds one page of followed users parsed from JSON: a page count and entries, each with the
 * followed user's id, the follow time and a nested profile. Entries and profiles are Parcelable
 * but have no setters, so after parsing or unparcelling they do not change. Each parcel reader
 * must follow its writer field by field.
 */
package com.dortanor.tuliao.my.follow.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 关注的人（interact/listOfSubscribeApi，请求体 userId）
 */
public class Follow {

    /**
     * The total page count the server reports for the query.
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

    public static class ListBean implements Parcelable {
        /**
         * 被关注人的id
         */
        private String userIded;
        private String createTime;
        /**
         * The JSON key ends in -ed, unlike the userReadUserInfo key in Fans.
         */
        private UserReadUserInfoedBean userReadUserInfoed;

        /**
         * Reads userIded, createTime and the profile in that order, matching writeToParcel.
         */
        protected ListBean(Parcel in) {
            userIded = in.readString();
            createTime = in.readString();
            // The nested class's loader rebuilds the profile; null stays null.
            userReadUserInfoed = in.readParcelable(UserReadUserInfoedBean.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(userIded);
            dest.writeString(createTime);
            // The profile is written last, so it must also be read last.
            dest.writeParcelable(userReadUserInfoed, flags);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android finds this field by reflection, so it must stay public, static and named
         * CREATOR.
         */
        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel in) {
                return new ListBean(in);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };

        public String getUserIded() {
            return userIded;
        }

        public String getCreateTime() {
            return createTime;
        }

        public UserReadUserInfoedBean getUserReadUserInfoed() {
            return userReadUserInfoed;
        }

        /**
         * Profile of the followed user; each instance is its own Parcelable, with its own CREATOR.
         */
        public static class UserReadUserInfoedBean implements Parcelable {
            private String userId;
            private String nickName;
            private String photo;
            private String introduction;

            protected UserReadUserInfoedBean(Parcel in) {
                // Order: userId, nickName, photo, introduction; it must match the writer below
                // exactly.
                userId = in.readString();
                nickName = in.readString();
                photo = in.readString();
                introduction = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(userId);
                dest.writeString(nickName);
                dest.writeString(photo);
                dest.writeString(introduction);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<UserReadUserInfoedBean> CREATOR = new Creator<UserReadUserInfoedBean>() {
                @Override
                public UserReadUserInfoedBean createFromParcel(Parcel in) {
                    return new UserReadUserInfoedBean(in);
                }

                @Override
                public UserReadUserInfoedBean[] newArray(int size) {
                    return new UserReadUserInfoedBean[size];
                }
            };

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
