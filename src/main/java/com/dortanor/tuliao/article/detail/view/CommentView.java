/*
 * Contract for a comment list screen: it supplies the current user and a chosen comment, and
 * receives refreshed or appended comment pages, error text, and signals that close refresh,
 * load-more and comment entry.
 */
package com.dortanor.tuliao.article.detail.view;

import com.dortanor.tuliao.article.detail.bean.Comment;
import com.dortanor.tuliao.common.bean.User;

import java.util.List;

public interface CommentView {
    void requestToken(int requestCode);

    User getUser_2();

    void reloadCommonts();

    Comment.CommentBean getCommentBean();

    /**
     * noMoreData goes with the appended page so the screen can stop offering further loads in the
     * same step.
     */
    void more(List<Comment.CommentBean> comments, boolean noMoreData);

    void refresh(List<Comment.CommentBean> comments);

    void showErrorMsg(String msg);

    void closeCommitComment();

    void closeRefresh(boolean isSuccess);

    void closeMore(boolean isSuccess,boolean noMoreData);

    void togglePraiseBtnStatus();
}
