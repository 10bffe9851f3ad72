/*
 * Holds one article whose collected state has changed.
 */
package com.dortanor.tuliao.event;

import com.dortanor.tuliao.common.bean.ArticleResult;

public class CollectUpdateEvent {

    private ArticleResult.Article article;
    public CollectUpdateEvent(ArticleResult.Article article) {
        this.article = article;
    }

    public ArticleResult.Article getArticle() {
        return article;
    }

    public void setArticle(ArticleResult.Article article) {
        this.article = article;
    }
}
