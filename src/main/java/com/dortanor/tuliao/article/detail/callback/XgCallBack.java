/*
 * Receives a related-article result: the Other on success, error or failure text, completion, or
 * an invalid token.
 */
package com.dortanor.tuliao.article.detail.callback;

import com.dortanor.tuliao.article.bean.Other;

/**
 * 描述:关联文章回调接口
 */

public interface XgCallBack {
    public void onSuccess(Other other);
    public void onError(String str);
    public void onFailure(String msg);
    public void onComplete();

    public void tokenInvalid();
}
