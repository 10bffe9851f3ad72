/*
 * Maps one row of the OrmLite "chat" table, one per stored message. Each field is bound to its
 * column by @DatabaseField. ChatListAdapter reads chat_id, group, text and text_type to title and
 * preview a conversation row. data keeps the raw message JSON next to the split-out columns.
 */
package com.dortanor.im.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One chat message as stored locally. chat_id is the conversation: the group, or the peer of a
 * private chat. data is the message's JSON as the server sent it.
 */
@DatabaseTable(tableName = "chat")
public class ChatBeanDB {
    /**
     * OrmLite fills this on insert, so leave it unset on new rows; it is separate from chat_id.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField(columnName = "chat_id")
    private String chat_id;
    /**
     * The Java name differs from the column "group_id". ChatListAdapter treats a non-empty value
     * as a group chat and an empty or null one as a private chat.
     */
    @DatabaseField(columnName = "group_id")
    private String group;
    @DatabaseField(columnName = "fromUserId")
    private String fromUserId;
    @DatabaseField(columnName = "toUserId")
    private String toUserId;
    @DatabaseField(columnName = "text")
    private String text;
    /**
     * Only a setter exists here, so the value is written to the column but read back only through
     * the DAO.
     */
    @DatabaseField(columnName = "type")
    private int type;
    /**
     * This is compared with ChatContentType.CHAT_TEXT_TYPE_IMG_VALUE; for an image message the
     * list shows "[图片]" instead of text.
     */
    @DatabaseField(columnName = "text_type")
    private int text_type;
    @DatabaseField(columnName = "time")
    private long time;
    @DatabaseField(columnName = "create_time")
    private long create_time;
    @DatabaseField(columnName = "data")
    private String data;
    /**
     * The column name is "filedId" as written; any query on it has to use that exact spelling.
     */
    @DatabaseField(columnName = "filedId")
    private String filedId;

    public String getChat_id() {
        return chat_id;
    }

    public void setChat_id(String chat_id) {
        this.chat_id = chat_id;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public String getToUserId() {
        return toUserId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getText_type() {
        return text_type;
    }

    public void setText_type(int text_type) {
        this.text_type = text_type;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
