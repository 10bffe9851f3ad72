/*
 * Holds the signed-in user's profile and OAuth token, and carries them through an Android Parcel.
 * writeToParcel writes the five strings in a fixed order, then a presence byte and the token
 * fields. The Parcel constructor, reached through CREATOR, reads them back in that same order. The
 * token bean has only getters, so the Parcel constructor fills its private fields directly, which
 * the enclosing class is allowed to do.
 */
package com.dortanor.tuliao.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The signed-in user as the login reply gives it; kept as JSON in YQTX/USER_INFO.
 */
public class User implements Parcelable {
    private String userId;
    private String nickName;
    private String photo;
    private String introduction;
    private String linkPhone;
    private Oauth2AccessTokenBean oauth2AccessToken;

    public User() {
    }

    protected User(Parcel in) {
        userId = in.readString();
        nickName = in.readString();
        photo = in.readString();
        introduction = in.readString();
        linkPhone = in.readString();
        // Reads the presence byte written by writeToParcel. A 0 means no token was written and
        // nothing more follows, so the field stays null. Any other value means three token values
        // follow, which must be read in the written order: access, refresh, then expiry.
        if (in.readByte() != 0) {
            oauth2AccessToken = new Oauth2AccessTokenBean();
            oauth2AccessToken.access_token = in.readString();
            oauth2AccessToken.refresh_token = in.readString();
            oauth2AccessToken.expires_in = in.readLong();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(nickName);
        dest.writeString(photo);
        dest.writeString(introduction);
        dest.writeString(linkPhone);
        // The flag byte lets a null token survive the round trip. Any token field added here needs
        // the matching read in the Parcel constructor, at the same position.
        dest.writeByte((byte) (oauth2AccessToken == null ? 0 : 1));
        if (oauth2AccessToken != null) {
            dest.writeString(oauth2AccessToken.access_token);
            dest.writeString(oauth2AccessToken.refresh_token);
            dest.writeLong(oauth2AccessToken.expires_in);
        }
    }

    @Override
    public int describeContents() {
        // Nothing written here is a file descriptor, so no content flags are set.
        return 0;
    }

    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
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

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getLinkPhone() {
        return linkPhone;
    }

    public Oauth2AccessTokenBean getOauth2AccessToken() {
        return oauth2AccessToken;
    }

    public void setOauth2AccessToken(Oauth2AccessTokenBean oauth2AccessToken) {
        this.oauth2AccessToken = oauth2AccessToken;
    }

    public static class Oauth2AccessTokenBean {
        private String access_token;
        private String refresh_token;
        /**
         * Seconds the access token stays valid.
         */
        private long expires_in;

        public String getAccess_token() {
            return access_token;
        }

        public String getRefresh_token() {
            return refresh_token;
        }

        public long getExpires_in() {
            return expires_in;
        }
    }
}
