/*
 * Receives a video detail result: the Video on success, error or failure text, completion, or an
 * invalid token.
 */
package com.dortanor.tuliao.article.detail.callback;

import com.dortanor.tuliao.article.detail.bean.Video;

/**
 * 描述:图辽视频回调接口
 */

public interface VideoCallBack {
    public void onSuccess(Video video);
    public void onError(String str);
    public void onFailure(String msg);
    public void onComplete();
    public void tokenInvalid();
}
