package com.dortanor.tuliao.article.bean;

/**
 * One search result: the same fields as an article preview.
 */
public class Search extends Other.NewsArticlePreviewHisBean {
}
