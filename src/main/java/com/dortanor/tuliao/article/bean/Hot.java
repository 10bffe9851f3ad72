package com.dortanor.tuliao.article.bean;

/**
 * One row of the hot-news and hot-spot feeds: the same fields as an article preview.
 */
public class Hot extends Other.NewsArticlePreviewHisBean {
}
