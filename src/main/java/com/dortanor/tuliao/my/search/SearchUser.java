/*
 * Holds one user found by search; the getters keep the reply's snake_case names, such as
 * getNick_name, and nothing here changes the values.
 */
package com.dortanor.tuliao.my.search;

/**
 * 搜索到的用户（uaa/selectUserMediaUserInfo）
 */
public class SearchUser {

    private String user_id;
    private String nick_name;
    private String link_phone;
    private String photo;

    public String getUser_id() {
        return user_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getLink_phone() {
        return link_phone;
    }

    public String getPhoto() {
        return photo;
    }
}
