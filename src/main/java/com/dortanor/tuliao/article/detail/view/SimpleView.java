/*
 * Contract for a plain article detail screen: it supplies the user, article, action type, local
 * DAO and an ad container, and receives the article body, comments, an Other result and ads, plus
 * praise, collect and reward UI updates and error text.
 */
package com.dortanor.tuliao.article.detail.view;

import android.widget.FrameLayout;

import com.dortanor.tuliao.article.bean.Other;
import com.dortanor.tuliao.article.detail.bean.Comment;
import com.dortanor.tuliao.article.detail.bean.Simple;
import com.dortanor.tuliao.common.bean.AdBean;
import com.dortanor.tuliao.common.bean.ArticleResult;
import com.dortanor.tuliao.common.bean.User;
import com.dortanor.tuliao.db.dao.ArticleDetailDaoImpl;

public interface SimpleView {
    void requestToken(int requestCode);

    User getUser_2();

    ArticleResult.Article getArticle();

    void reloadCommonts();

    String getActionType();

    void showArticle(Simple simple);

    void showComments(Comment comment);

    void showXgArticle(Other other);

    ArticleDetailDaoImpl getArticleDetailDaoImpl();

    FrameLayout getfl_ads();

    void showAds(AdBean adBean);

    void notifyChangedItemPraise(int pos);

    void closeCommitComment();

    void toggleCollectBtnStatus(boolean isCollect);

    void showErrorMsg(String msg);

    void showRewardUI();

    void togglePraiseBtnStatus();
}
