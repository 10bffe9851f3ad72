/*
 * Receives an article detail result: the Simple on success, error or failure text, completion, or
 * an invalid token.
 */
package com.dortanor.tuliao.article.detail.callback;

import com.dortanor.tuliao.article.detail.bean.Simple;

/**
 * 描述:图辽文章回调接口
 */

public interface SimpleCallBack {
    public void onSuccess(Simple simple);
    public void onError(String str);
    public void onFailure(String msg);
    public void onComplete();
    public void tokenInvalid();
}
