/*
 * Contract for the feeds of the other menus, picked by getMenuType. Like the channel list, it
 * supplies an id and paging timestamps, saved per menu by setMillionSeconds, and it also receives
 * the special topic and a list of VPai entries.
 */
package com.dortanor.tuliao.article.view;

import com.dortanor.tuliao.article.bean.Other;
import com.dortanor.tuliao.article.bean.Special;
import com.dortanor.tuliao.common.bean.AdBean;
import com.dortanor.tuliao.db.dao.ArticleDaoImpl;
import com.dortanor.tuliao.vpai.entity.VPai;

import java.util.List;

public interface ArticleListOtherFragmentView {
    String getMenuType();

    String getUUID();

    String getFirstMillionSeconds();

    String getMillionSeconds();

    void setMillionSeconds(String menu, String milliseconds);

    void showSpecial(Special special);

    void showAds(AdBean ad);

    ArticleDaoImpl getArticleDaoImpl();

    void refresh(List<Other.NewsArticlePreviewHisBean> result);

    void more(List<Other.NewsArticlePreviewHisBean> result, boolean noMoreData);

    void closeRefresh(boolean isSuccess);

    void closeMore(boolean isSuccess, boolean noMoreData);

    void showErrorMsg(String msg);

    void showArticleVpai(List<VPai> vPais);
}
