/*
 * Lets CollectPresenter show list data, empty and error states, close refresh or load-more
 * indicators, request a new token, and read the current user.
 */
package com.dortanor.tuliao.my.collect.view;

import com.dortanor.tuliao.common.bean.User;
import com.dortanor.tuliao.my.collect.bean.CollectResult;

import java.util.List;

public interface CollectView {
    void refresh(List<CollectResult.ListBean> resultList);

    /**
     * noMore receives the presenter's isLast flag, true when the loaded page was the last.
     */
    void more(List<CollectResult.ListBean> list, boolean noMore);

    void noneDatas();

    void closeRefresh(boolean success);

    void closeMore(boolean success, boolean noMore);

    void showErrorMsg(String msg);

    void requestToken(int type);

    /**
     * Supplies the user whose OAuth2 access token the presenter sends with each request.
     */
    User getUser_2();
}
