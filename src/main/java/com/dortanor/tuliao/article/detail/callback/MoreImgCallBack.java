/*
 * Receives an atlas request's result: the Img on success, error or failure text, completion, or an
 * invalid token.
 */
package com.dortanor.tuliao.article.detail.callback;

import com.dortanor.tuliao.article.detail.bean.Img;

/**
 * 描述:图辽大图回调接口
 */

public interface MoreImgCallBack {
    public void onSuccess(Img img);
    public void onError(String str);
    public void onFailure(String msg);
    public void onComplete();
    public void tokenInvalid();
}
