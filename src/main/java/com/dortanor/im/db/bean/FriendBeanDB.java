/*
 * Maps one row of the OrmLite "friend" table. ChatListAdapter reads nick and avatar to title and
 * picture a private chat, after finding the friend in Constants.friends by the chat's chat_id.
 */
package com.dortanor.im.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * An IM friend as stored locally; data is the friend's JSON as the server gave it.
 */
@DatabaseTable(tableName = "friend")
public class FriendBeanDB {
    /**
     * OrmLite generates this key on insert; the friend's IM identity is friend_id, not this.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField(columnName = "friend_id")
    private String friend_id;
    @DatabaseField(columnName = "nick")
    private String nick;
    @DatabaseField(columnName = "avatar")
    private String avatar;
    /**
     * Only a setter is given, so the stored JSON is read back only through DAO queries.
     */
    @DatabaseField(columnName = "data")
    private String data;

    public String getFriend_id() {
        return friend_id;
    }

    public void setFriend_id(String friend_id) {
        this.friend_id = friend_id;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setData(String data) {
        this.data = data;
    }
}
