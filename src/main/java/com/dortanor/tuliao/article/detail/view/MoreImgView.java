/*
 * Contract for an image-gallery article screen: it exposes the article, action type, user and a
 * local article-detail DAO, and receives the loaded images and comments plus praise, subscribe and
 * collect button states, error text and requests to close comment entry.
 */
package com.dortanor.tuliao.article.detail.view;

import com.dortanor.tuliao.article.detail.bean.Comment;
import com.dortanor.tuliao.article.detail.bean.Img;
import com.dortanor.tuliao.common.bean.ArticleResult;
import com.dortanor.tuliao.common.bean.User;
import com.dortanor.tuliao.db.dao.ArticleDetailDaoImpl;

public interface MoreImgView {
    void requestToken(int requestCode);

    User getUser_2();

    ArticleResult.Article getArticle();

    void reloadCommonts();

    String getActionType();

    void showImg(Img body);

    void showComments(Comment body);

    ArticleDetailDaoImpl getArticleDetailDaoImpl();

    void closeMoreFooter();

    void notifyChangedItemPraise(int position);

    void closeCommitComment();

    void toggleSubscribeBtnStatus(boolean isSubscribe);

    void toggleCollectBtnStatus(boolean isCollect);

    void showErrorMsg(String msg);
}
