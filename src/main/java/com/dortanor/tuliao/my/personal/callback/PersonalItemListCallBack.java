/*
 * Receives one page of personal articles with its page index and data count, or error, failure,
 * token-invalid and completion signals.
 */
package com.dortanor.tuliao.my.personal.callback;

import com.dortanor.tuliao.my.personal.bean.PersonalArticle;

import java.util.List;

public interface PersonalItemListCallBack {
    void onSuccess(List<PersonalArticle> personalArticleList, int pageIndex, int dataCount);

    void onError(String msg);

    void onFailure(String msg);

    void tokenInvalid();

    void onComplete();
}
