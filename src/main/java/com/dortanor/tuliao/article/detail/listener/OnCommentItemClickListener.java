/*
 * Callback contract through which a comment list reports a row's reply, praise or praise-undo tap,
 * passing the row position and that row's comment.
 */
package com.dortanor.tuliao.article.detail.listener;

import com.dortanor.tuliao.article.detail.bean.Comment;

public interface OnCommentItemClickListener {

    void commentReplay(int position, Comment.CommentBean commentBean);

    void commentPraised(int position, Comment.CommentBean commentBean);

    void cancelCommentPraised(int position, Comment.CommentBean commentBean);

}
