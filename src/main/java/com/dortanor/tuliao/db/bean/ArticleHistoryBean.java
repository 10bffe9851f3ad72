package com.dortanor.tuliao.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One item read (an article or a short video): data is its JSON, time when it was opened.
 */
@DatabaseTable(tableName = "article_history")
public class ArticleHistoryBean {
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField(columnName = "article_id")
    private String article_id;
    @DatabaseField(columnName = "data")
    private String data;
    @DatabaseField(columnName = "time")
    private long time;

    public String getArticle_id() {
        return article_id;
    }

    public void setArticle_id(String article_id) {
        this.article_id = article_id;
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
