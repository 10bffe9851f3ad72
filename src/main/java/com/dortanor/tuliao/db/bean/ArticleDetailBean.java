/*
 * Maps one row of the article_detail table through ORMLite annotations; ArticleDetailDaoImpl finds
 * and replaces rows by the articleId column.
 */
package com.dortanor.tuliao.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A cached article detail: data is the detail's JSON, keyed by the article's id.
 */
@DatabaseTable(tableName = "article_detail")
public class ArticleDetailBean {
    /**
     * This is a local row key made by the database; it is not the article's own id.
     */
    @DatabaseField(generatedId = true)
    private int id;
    /**
     * ArticleDetailDaoImpl queries by the name "articleId", so a change here must also be made
     * there.
     */
    @DatabaseField(columnName = "articleId")
    private String articleId;
    @DatabaseField(columnName = "data")
    private String data;

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
