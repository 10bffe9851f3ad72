/*
 * Maps one row of the OrmLite "group_info" table, which lives in ImGroup.db through
 * GroupDatabaseHelper. nick and avatar title and picture a group chat in the chat list, and data
 * is parsed back into a GroupPageBean.GroupBean when that chat is opened.
 */
package com.dortanor.im.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * An IM group as stored locally; data is the group's JSON as the server gave it.
 */
@DatabaseTable(tableName = "group_info")
public class GroupBeanDB {
    /**
     * Generated by OrmLite on insert and separate from group_id.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField(columnName = "group_id")
    private String group_id;
    @DatabaseField(columnName = "nick")
    private String nick;
    @DatabaseField(columnName = "avatar")
    private String avatar;
    /**
     * ChatListAdapter turns this JSON into a GroupPageBean.GroupBean through GsonUtil and passes
     * it on as the "groupInfo" extra, so it must stay in that JSON shape.
     */
    @DatabaseField(columnName = "data")
    private String data;
    @DatabaseField(columnName = "time")
    private long time;
    @DatabaseField(columnName = "filedId")
    private String filedId;

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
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

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
