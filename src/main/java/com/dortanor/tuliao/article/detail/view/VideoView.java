/*
 * Contract for a video article detail screen: it supplies user, article and action type, and
 * receives the video data, comments and an Other result, plus praise, collect and follow button
 * updates, requests to close load-more and comment entry, and error text.
 */
package com.dortanor.tuliao.article.detail.view;

import com.dortanor.tuliao.article.bean.Other;
import com.dortanor.tuliao.article.detail.bean.Comment;
import com.dortanor.tuliao.article.detail.bean.Video;
import com.dortanor.tuliao.common.bean.ArticleResult;
import com.dortanor.tuliao.common.bean.User;

public interface VideoView {
    void requestToken(int requestCode);

    User getUser_2();

    ArticleResult.Article getArticle();

    void reloadCommonts();

    String getActionType();

    void showVideo(Video video);

    void showComments(Comment comment);

    void showXgArticle(Other other);

    void closeMoreFooter();

    void notifyChangedItemPraise(int pos);

    void closeCommitComment();

    void toggleCollectBtnStatus(boolean isCollect);

    void toggleFollowBtnStatus(boolean isFollow);

    void showErrorMsg(String msg);

    void togglePraiseBtnStatus();
}
