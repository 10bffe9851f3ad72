/*
 * Holds one page of fans parsed from a JSON reply: a page count and entries, each with the fan's
 * id, a mutual-follow flag and a nested profile. The entries and their profiles are Parcelable so
 * that a row can travel in an intent. Each reader must take the fields in the same order its
 * writer puts them. mutualConcern is the only field with a setter; FansActivity flips it after a
 * follow action.
 */
package com.dortanor.tuliao.my.fans.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 粉丝（interact/listOfSubscribeApi，请求体 userIded）
 */
public class Fans {

    /**
     * The total page count the server reports, not the number of entries.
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

    public static class ListBean implements Parcelable {
        /**
         * 粉丝的id
         */
        private String userId;
        /**
         * 1 相互关注
         */
        private int mutualConcern;
        /**
         * Null when the reply leaves it out; the fan list then shows a blank row.
         */
        private UserReadUserInfoBean userReadUserInfo;

        /**
         * Reads the fields in writeToParcel's order; any mismatch would shift every later value.
         */
        protected ListBean(Parcel in) {
            userId = in.readString();
            mutualConcern = in.readInt();
            // Uses the nested class's loader to rebuild the profile; a profile written as null
            // comes back as null.
            userReadUserInfo = in.readParcelable(UserReadUserInfoBean.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(userId);
            dest.writeInt(mutualConcern);
            // flags are passed through to the nested profile unchanged.
            dest.writeParcelable(userReadUserInfo, flags);
        }

        @Override
        public int describeContents() {
            // No file descriptors are held, so the value is 0.
            return 0;
        }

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

        public String getUserId() {
            return userId;
        }

        public int getMutualConcern() {
            return mutualConcern;
        }

        public void setMutualConcern(int mutualConcern) {
            // The fan list only ever sets 0 or 1 here, toggling against the current value.
            this.mutualConcern = mutualConcern;
        }

        public UserReadUserInfoBean getUserReadUserInfo() {
            return userReadUserInfo;
        }

        /**
         * Has the same four fields as Follow's nested profile, but is its own class under the key
         * userReadUserInfo.
         */
        public static class UserReadUserInfoBean implements Parcelable {
            private String userId;
            private String nickName;
            private String photo;
            private String introduction;

            protected UserReadUserInfoBean(Parcel in) {
                // Reads the four strings in the order they are written below; null strings survive
                // the round trip.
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

            public static final Creator<UserReadUserInfoBean> CREATOR = new Creator<UserReadUserInfoBean>() {
                @Override
                public UserReadUserInfoBean createFromParcel(Parcel in) {
                    return new UserReadUserInfoBean(in);
                }

                @Override
                public UserReadUserInfoBean[] newArray(int size) {
                    return new UserReadUserInfoBean[size];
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
