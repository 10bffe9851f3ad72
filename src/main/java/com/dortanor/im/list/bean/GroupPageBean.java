/*
 * Holds one page of groups as parsed from the server's JSON. GroupBean and its members implement
 * Parcelable by writing their strings in a fixed order and reading them back in that same order.
 * The members are a typed list nested inside each group. This lets a group pass between screens as
 * an Intent extra, and ChatListAdapter also rebuilds a GroupBean from stored JSON through
 * GsonUtil.
 */
package com.dortanor.im.list.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One page of groups from the IM server. A group travels between screens as the "groupInfo"
 * extra, so it and its members are Parcelable.
 */
public class GroupPageBean {
    private List<GroupBean> list;

    public List<GroupBean> getList() {
        return list;
    }

    public static class GroupBean implements Parcelable {
        private String id;
        private String nickname;
        private String avatar;
        private List<ImUsersBean> imUsers;

        /**
         * The read order must match writeToParcel exactly (id, nickname, avatar, members); any
         * mismatch would put values into the wrong fields.
         */
        protected GroupBean(Parcel in) {
            id = in.readString();
            nickname = in.readString();
            avatar = in.readString();
            // When writeTypedList was given null, this reads back null rather than an empty list,
            // which is why GroupAdapter checks getImUsers for null.
            imUsers = in.createTypedArrayList(ImUsersBean.CREATOR);
        }

        /**
         * Android unparcels through this static CREATOR field, so it must keep this name and stay
         * public.
         */
        public static final Creator<GroupBean> CREATOR = new Creator<GroupBean>() {
            @Override
            public GroupBean createFromParcel(Parcel in) {
                return new GroupBean(in);
            }

            @Override
            public GroupBean[] newArray(int size) {
                return new GroupBean[size];
            }
        };

        public String getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public List<ImUsersBean> getImUsers() {
            return imUsers;
        }

        @Override
        public int describeContents() {
            // 0 declares that the parcel carries no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(nickname);
            dest.writeString(avatar);
            dest.writeTypedList(imUsers);
        }

        /**
         * A member has only flat strings, so its parcel needs no nested list.
         */
        public static class ImUsersBean implements Parcelable {
            private String id;
            private String nickname;
            private String avatar;

            /**
             * Must mirror ImUsersBean.writeToParcel's order: id, nickname, avatar.
             */
            protected ImUsersBean(Parcel in) {
                id = in.readString();
                nickname = in.readString();
                avatar = in.readString();
            }

            public static final Creator<ImUsersBean> CREATOR = new Creator<ImUsersBean>() {
                @Override
                public ImUsersBean createFromParcel(Parcel in) {
                    return new ImUsersBean(in);
                }

                @Override
                public ImUsersBean[] newArray(int size) {
                    return new ImUsersBean[size];
                }
            };

            public String getId() {
                return id;
            }

            public String getNickname() {
                return nickname;
            }

            public String getAvatar() {
                return avatar;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(id);
                dest.writeString(nickname);
                dest.writeString(avatar);
            }
        }
    }
}
