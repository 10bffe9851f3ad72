package com.dortanor.tuliao.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One cached page of a channel's feed: data is the page's article list as JSON, time its cursor.
 */
@DatabaseTable(tableName = "article")
public class ArticleBean {
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField(columnName = "filedId")
    private String filedId;
    @DatabaseField(columnName = "data")
    private String data;
    @DatabaseField(columnName = "time")
    private long time;

    public String getFiledId() {
        return filedId;
    }

    public void setFiledId(String filedId) {
        this.filedId = filedId;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
