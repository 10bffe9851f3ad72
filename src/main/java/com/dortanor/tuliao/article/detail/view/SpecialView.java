/*
 * Contract for a special-topic list screen: it supplies the chosen topic entry and receives list
 * records, error text and a no-more-data signal.
 */
package com.dortanor.tuliao.article.detail.view;

import com.dortanor.tuliao.article.bean.Other;
import com.dortanor.tuliao.article.detail.bean.SpecialArticle;

import java.util.List;

public interface SpecialView {
    Other.NewsArticlePreviewHisBean getSpecial();

    void showSpecialArticle(List<SpecialArticle.ListBean> record);

    void showErrorMsg(String msg);

    void noMore();
}
