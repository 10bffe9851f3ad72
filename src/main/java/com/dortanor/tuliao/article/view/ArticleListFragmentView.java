/*
 * Contract between a channel's article list screen and the code that loads it: the view supplies
 * the channel, an id and the paging timestamps, and receives ads and articles on refresh or
 * load-more.
 */
package com.dortanor.tuliao.article.view;

import com.dortanor.tuliao.article.bean.Channel;
import com.dortanor.tuliao.article.bean.Other;
import com.dortanor.tuliao.common.bean.AdBean;
import com.dortanor.tuliao.db.dao.ArticleDaoImpl;

import java.util.List;

public interface ArticleListFragmentView {
    Channel getChannel();

    String getUUID();

    String getFirstMillionSeconds();

    String getMillionSeconds();

    /**
     * Stores the paging timestamp per field id.
     */
    void setMillionSeconds(String fieldId, String value);

    void showAds(AdBean data);

    ArticleDaoImpl getArticleDaoImpl();

    void refresh(List<Other.NewsArticlePreviewHisBean> list);

    void more(List<Other.NewsArticlePreviewHisBean> list, boolean noMoreData);

    void closeRefresh(boolean isSuccess);

    void closeMore(boolean isSuccess, boolean isNoMoreData);

    void showErrorMsg(String msg);
}
