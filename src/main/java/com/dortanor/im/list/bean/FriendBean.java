package com.dortanor.im.list.bean;

/**
 * A friend as the IM server lists it: the friend's IM id, nickname and avatar.
 */
public class FriendBean {
    private String id;
    private String fnickname;
    private String favatar;

    public String getId() {
        return id;
    }

    public String getFnickname() {
        return fnickname;
    }

    public String getFavatar() {
        return favatar;
    }
}
