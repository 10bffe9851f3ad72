package com.dortanor.im.friend.bean;

/**
 * A new-friend notice: a friend request that reached this user, kept by the IM server.
 */
public class AddFriendBean {
    private String noticeID;
    private String fromUserID;
    private String fromNick;
    private String fromAvatar;
    private String msg;

    public String getNoticeID() {
        return noticeID;
    }

    public String getFromUserID() {
        return fromUserID;
    }

    public String getFromNick() {
        return fromNick;
    }

    public String getFromAvatar() {
        return fromAvatar;
    }

    public String getMsg() {
        return msg;
    }
}
