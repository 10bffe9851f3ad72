/*
 * Holds an article together with an optional type string.
 */
package com.dortanor.tuliao.event;

import com.dortanor.tuliao.common.bean.ArticleResult;

public class ArticleEvent {
    private ArticleResult.Article article;
    private String type;

    /**
     * Sets both values. The one-argument constructor below leaves type null.
     */
    public ArticleEvent(String type, ArticleResult.Article article) {
        this.type = type;
        this.article = article;
    }

    public ArticleEvent(ArticleResult.Article article) {
        this.article = article;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ArticleResult.Article getArticle() {
        return article;
    }

    public void setArticle(ArticleResult.Article article) {
        this.article = article;
    }
}
