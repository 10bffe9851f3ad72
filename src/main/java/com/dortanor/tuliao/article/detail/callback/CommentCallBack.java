/*
 * Receives a comment list request's result: the Comment on success, error or failure text,
 * completion, or an invalid token.
 */
package com.dortanor.tuliao.article.detail.callback;

import com.dortanor.tuliao.article.detail.bean.Comment;

/**
 * 描述:评论列表回调接口
 */

public interface CommentCallBack {
    public void onSuccess(Comment comment);
    public void onError(String str);
    public void onFailure(String msg);
    public void onComplete();

    public void tokenInvalid();
}
