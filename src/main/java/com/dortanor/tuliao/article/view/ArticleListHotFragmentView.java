/*
 * Contract for the hot-article list screen: it supplies the start and end time for the query and
 * the article DAO, and receives ads, refreshed items with a status string, appended items and
 * completion states.
 */
package com.dortanor.tuliao.article.view;

import com.dortanor.tuliao.article.bean.Hot;
import com.dortanor.tuliao.common.bean.AdBean;
import com.dortanor.tuliao.db.dao.ArticleDaoImpl;

import java.util.List;

public interface ArticleListHotFragmentView {
    String startTime();

    String endTime();

    void showAds(AdBean adBean);

    ArticleDaoImpl getArticleDaoImpl();

    void refresh(String status, List<Hot> lists);

    void more(List<Hot> lists, boolean noMoreData);

    void closeRefresh(boolean isSuccess);

    void closeMore(boolean isSuccess, boolean noMoreData);

    void showErrorMsg(String msg);
}
